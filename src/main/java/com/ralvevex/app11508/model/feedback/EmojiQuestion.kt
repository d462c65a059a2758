package com.ralvevex.app11508.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of the emoji pictures in variants.
 */
@Parcelize
data class EmojiQuestion(
    val emojiQuestionId: Int = 0,
    override val text: String? = null,
    val variants: List<EmojiVariantsModel> = emptyList()
) : BaseQuestion()
