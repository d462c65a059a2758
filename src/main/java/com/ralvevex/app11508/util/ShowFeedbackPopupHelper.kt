/*
 * Shows the feedback dialog only when questions are present and no dialog with the same tag is
 * already attached, so repeated calls do not stack dialogs.
 */
package com.ralvevex.app11508.util

import androidx.fragment.app.FragmentManager
import com.ralvevex.app11508.fragment.questions.FeedbackDialogFragment
import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackModel

fun showFeedbackPopup(fragmentManager: FragmentManager, feedbackQuestions: FeedbackModel?) {
    if (fragmentManager.findFragmentByTag(FeedbackDialogFragment.TAG) == null && feedbackQuestions != null) {
        FeedbackDialogFragment
            .newInstance(feedbackQuestions)
            .show(fragmentManager, FeedbackDialogFragment.TAG)
    }
}
