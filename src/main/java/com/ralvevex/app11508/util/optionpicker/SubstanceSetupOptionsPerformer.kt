/*
 * Styles one option cell of a picker for the Substance look, based on a PickerValueState of
 * SELECTED, UNSELECTED or DISABLE. Text options recolor only the root view's background stroke
 * through colorizeBackgroundStroke and set clickability: the brand color marks the selected cell,
 * and every other cell gets white. Color options first go through setWhiteColorIfNeed, which
 * handles the exact string "#ffffff" and returns true. Any other color falls through to the base
 * setupOptionColor with a drawable chosen by state.
 */
package com.ralvevex.app11508.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11508.util.getColorDisableWhiteDrawable
import com.ralvevex.app11508.util.getColorNormalDrawable
import com.ralvevex.app11508.util.getColorNormalWhiteDrawable
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke

class SubstanceSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    /**
     * The root view may be null; then only the text view's clickability changes, plus its text
     * color for DISABLE.
     */
    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        when (pickerValueState) {
            PickerValueState.SELECTED -> setupSubstanceTextOption(rootView, textView, brandColor, true)

            PickerValueState.DISABLE -> {
                // Only DISABLE sets a text color, so SELECTED and UNSELECTED keep whatever color
                // the view already had.
                textView.setTextColor(ContextCompat.getColor(textView.context, R.color.text_dimension_item_disable))
                setupSubstanceTextOption(rootView, textView, Color.WHITE, false)
            }

            PickerValueState.UNSELECTED -> setupSubstanceTextOption(rootView, textView, Color.WHITE, true)
        }
    }

    private fun setupSubstanceTextOption(rootView: View?, textView: TextView, color: Int, isClickable: Boolean) {
        rootView?.colorizeBackgroundStroke(color)
        textView.isClickable = isClickable
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int, rootView: View?) {
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
        // A true result means the white swatch is already styled, so the state switch below must
        // be skipped. The normal white drawable fills both white slots because this class's
        // override never reads the selected one.
        if (setWhiteColorIfNeed(imageView, colorNormalWhiteDrawable, colorNormalWhiteDrawable,
                colorDisableWhiteDrawable, pickerValueState, color, brandColor, rootView)) {
            return
        }

        when (pickerValueState) {
            PickerValueState.SELECTED -> {
                rootView?.colorizeBackgroundStroke(brandColor)
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
            PickerValueState.DISABLE -> {
                // Drawable alpha runs from 0 to 255, so 20 leaves the disabled swatch faint. The
                // stroke is not recolored in this branch.
                colorNormalDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> {
                setupOptionColor(imageView, color, colorNormalDrawable, true)
            }
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?): Boolean {
        // The match is exact and case-sensitive, so "#FFFFFF" or "#fff" returns false and is drawn
        // by the generic color path.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> {
                    rootView?.colorizeBackgroundStroke(brandColor)
                    setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                }

                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
