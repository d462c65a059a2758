package com.ralvevex.app11508.model.feedback.feedbackmodel

import android.os.Parcelable
import com.ralvevex.app11508.model.feedback.EmojiQuestion
import com.ralvevex.app11508.model.feedback.RadioQuestion
import com.ralvevex.app11508.model.feedback.SimpleQuestion
import kotlinx.android.parcel.Parcelize

/**
 * A feedback survey and when to show it around the action it belongs to.
 */
@Parcelize
data class FeedbackModel(
    val id: Int = 0,
    val isActive: Boolean = false,
    val typeOfShow: FeedbackShowPlace = FeedbackShowPlace.AFTER,
    val simpleQuestions: List<SimpleQuestion> = emptyList(),
    val radioQuestions: List<RadioQuestion> = emptyList(),
    val emojiQuestions: List<EmojiQuestion> = emptyList()
) : Parcelable
