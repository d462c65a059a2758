package com.ralvevex.app11508.model.feedback

/**
 * The answer of one user to one question.
 */
data class QuestionAnswerBody(
    val answer: String?,
    val questionId: Int,
    val clientId: Int
)
