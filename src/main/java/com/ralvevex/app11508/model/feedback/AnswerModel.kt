package com.ralvevex.app11508.model.feedback

/**
 * All answers given in one survey, sent together.
 */
data class AnswerModel(val answers: List<QuestionAnswerBody>)
