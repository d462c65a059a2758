/*
 * Loads feedback questions of a given numeric type and posts an answer, whose reply is returned as
 * an unparsed ResponseBody.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.feedback.AnswerModel
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface FeedbackApi {

    /**
     * questionsType is written into the path, e.g. 2 requests Feedback/App/2.
     */
    @GET("Feedback/App/{type}")
    fun getQuestions(@Path("type") questionsType: Int): Deferred<List<FeedbackModel>>

    @POST("Answer/Create")
    fun sendAnswer(@Body body: AnswerModel): Deferred<ResponseBody>

}
