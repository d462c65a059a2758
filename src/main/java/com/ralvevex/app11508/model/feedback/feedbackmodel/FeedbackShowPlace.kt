package com.ralvevex.app11508.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

/**
 * Whether a survey is shown before or after its action, e.g. before or after paying.
 */
enum class FeedbackShowPlace {
    @SerializedName("0") BEFORE,
    @SerializedName("1") AFTER
}
