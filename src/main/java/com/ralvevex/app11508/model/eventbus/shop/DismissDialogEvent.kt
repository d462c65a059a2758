/*
 * Wraps one FeedbackShowPlace; data-class equality compares that show position.
 */
package com.ralvevex.app11508.model.eventbus.shop

import com.ralvevex.app11508.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
