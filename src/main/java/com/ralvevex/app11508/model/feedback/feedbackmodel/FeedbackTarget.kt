package com.ralvevex.app11508.model.feedback.feedbackmodel

/**
 * The action a survey is about; value is the number in the request path.
 */
enum class FeedbackTarget(val value: Int) {
    PURCHASE(0)
}
