package com.ralvevex.app11508.util

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout

/*
 * Mandatory fields are marked by a " *" after their label or hint.
 */

private const val MANDATORY_MARK = " *"

private fun CharSequence.withMandatoryMark(color: Int?): CharSequence {
    val marked = SpannableStringBuilder(this).append(MANDATORY_MARK)
    color?.let {
        marked.setSpan(ForegroundColorSpan(it), length, marked.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return marked
}

/**
 * Adds the mark to each layout's hint; null layouts are skipped.
 */
fun showInputsLayoutAsMandatory(vararg layouts: TextInputLayout?) {
    for (layout in layouts) {
        layout ?: continue
        layout.hint = (layout.hint ?: "").withMandatoryMark(null)
    }
}

/**
 * Adds a black mark to each label.
 */
fun showTextViewsAsMandatoryBlack(vararg textViews: TextView) {
    for (textView in textViews) {
        textView.text = textView.text.withMandatoryMark(Color.BLACK)
    }
}

/**
 * Marks this label and the others, in black.
 */
fun TextView.showTextViewsAsMandatoryBlack(vararg textViews: TextView) {
    for (textView in listOf(this, *textViews)) textView.text = textView.text.withMandatoryMark(Color.BLACK)
}

/**
 * Adds a red mark to each label.
 */
fun showTextViewsAsMandatoryRed(vararg textViews: TextView) {
    for (textView in textViews) {
        textView.text = textView.text.withMandatoryMark(Color.RED)
    }
}
