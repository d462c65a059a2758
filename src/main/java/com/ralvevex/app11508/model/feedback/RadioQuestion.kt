package com.ralvevex.app11508.model.feedback

import kotlinx.android.parcel.Parcelize

/**
 * A question answered by picking one of radioButtons.
 */
@Parcelize
data class RadioQuestion(
    val radioQuestionId: Int = 0,
    override val text: String? = null,
    val radioButtons: List<RadioButtonModel> = emptyList()
) : BaseQuestion()
