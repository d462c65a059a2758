/*
 * Forwards answers to the feedback repository taken from the MenuController. The call runs in the
 * presenter's coroutineContext and reports back through the view's success and error methods.
 */
package com.ralvevex.app11508.fragment.questions

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.repository.FeedbackRepository
import com.ralvevex.app11508.model.feedback.AnswerModel

class FeedbackPresenter(view: FeedbackDialogFragment, menuController: MenuController): FeedbackContract.Presenter() {

    private val view: FeedbackContract.View = view
    private val feedbackRepository: FeedbackRepository = menuController.getFeedbackRepository()

    override fun sendFeedback(answerModel: AnswerModel) {
        // The callbacks are bound method references, so results go to the view passed in at
        // construction.
        feedbackRepository.sendAnswers(answerModel, coroutineContext,
                view::onSendFeedbackSuccess,
                view::showErrorMessage)
    }

}
