/*
 * Wraps FeedbackApi so callers can fetch the questions for a feedback target and submit answers
 * through callbacks. Both methods call the API at once and pass the result, the coroutine context,
 * the callbacks and the shared tokenErrorHandler to the runAsync helpers, and no state is kept
 * between calls.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.FeedbackApi
import com.ralvevex.app11508.model.feedback.AnswerModel
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlin.coroutines.CoroutineContext

class FeedbackRepository(
    private val feedbackApi: FeedbackApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getQuestions(
        questionsType: FeedbackTarget,
        coroutineContext: CoroutineContext,
        onSuccess: (List<FeedbackModel>) -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // Only questionsType.value is sent, so the API receives the target's value property rather
        // than the FeedbackTarget object itself.
        runAsync(feedbackApi.getQuestions(questionsType.value), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun sendAnswers(
        body: AnswerModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (code: Int, message: String) -> Unit
    ) {
        // The AnswerModel goes to sendAnswer as it is, and onSuccess gets no data back.
        runWithoutResultAsync(feedbackApi.sendAnswer(body), coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
