/*
 * Pairs a view, which is told of success or of an error as a resource id or text, with a presenter
 * that sends an AnswerModel.
 */
package com.ralvevex.app11508.fragment.questions

import androidx.annotation.StringRes
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.feedback.AnswerModel

interface FeedbackContract {

    interface View {
        fun showErrorMessage(@StringRes errorId: Int?, errorMsg: String?)
        fun onSendFeedbackSuccess()
    }

    abstract class Presenter : BasePresenter() {
        abstract fun sendFeedback(answerModel: AnswerModel)
    }

}
