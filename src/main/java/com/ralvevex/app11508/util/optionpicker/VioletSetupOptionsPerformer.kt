/*
 * Styles picker option cells for the Violet look from a PickerValueState. Text options get a
 * freshly fetched normal background drawable, which is tinted unless the cell is selected. Text is
 * always black, and strike-through marks the disabled state. Color options fetch five drawables up
 * front and let setWhiteColorIfNeed handle the exact "#ffffff" swatch with its own white
 * drawables; any other color passes a drawable chosen by state to the base setupOptionColor.
 * Unlike the Substance variant, nothing here touches the root view.
 */
package com.ralvevex.app11508.util.optionpicker

import android.graphics.Color
import android.graphics.Paint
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
import com.ralvevex.app11508.util.getColorSelectedColorDrawable
import com.ralvevex.app11508.util.getColorSelectedWhiteDrawable
import com.ralvevex.app11508.util.getNormalDrawable
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

class VioletSetupOptionsPerformer : BaseSetupOptionsPerformer() {

    override fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?) {
        val normalDrawable = getNormalDrawable(textView.context)

        when (pickerValueState) {
            // SELECTED skips tinting inside setupBlueberryTextOption, so Color.WHITE here is never
            // applied and the drawable keeps its untinted look.
            PickerValueState.SELECTED -> setupBlueberryTextOption(textView, normalDrawable, Color.WHITE, true, true)
            PickerValueState.DISABLE -> setupDisableTextOption(textView, normalDrawable,
                    ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), false)
            PickerValueState.UNSELECTED -> setupBlueberryTextOption(textView, normalDrawable,
                    ContextCompat.getColor(textView.context, R.color.violet_picker_text_background_color), true, false)
        }
    }

    private fun setupDisableTextOption(textView: TextView, drawable: Drawable, drawableColor: Int, isClickable: Boolean) {
        drawable.colorizeDrawable(drawableColor)
        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // OR sets only the strike-through bit and keeps any other paint flags already on the view.
        textView.paintFlags = textView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }

    private fun setupBlueberryTextOption(textView: TextView, drawable: Drawable, drawableColor: Int,
                                         isClickable: Boolean, isSelected: Boolean) {
        // Only unselected cells get tinted; a selected cell shows the drawable exactly as
        // getNormalDrawable returned it.
        if (!isSelected) {
            drawable.colorizeDrawable(drawableColor)
        }

        textView.background = drawable
        textView.setTextColor(Color.BLACK)
        textView.isClickable = isClickable
        // Clearing the bit with and-inv removes a strike-through left on the same view by an
        // earlier DISABLE call. For example, flags 0x11 become 0x01 because STRIKE_THRU_TEXT_FLAG
        // is 0x10.
        textView.paintFlags = textView.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    override fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int, rootView: View?) {
        val colorNormalDrawable = getColorNormalDrawable(imageView.context)
        val colorNormalWhiteDrawable = getColorNormalWhiteDrawable(imageView.context)
        val colorDisableWhiteDrawable = getColorDisableWhiteDrawable(imageView.context)
        val colorSelectedWhiteDrawable = getColorSelectedWhiteDrawable(imageView.context)
        val colorSelectedColorDrawable = getColorSelectedColorDrawable(imageView.context)
        // brandColor and rootView are not passed, and this override never reads them; a true
        // result means the white case is finished.
        if (setWhiteColorIfNeed(imageView, colorSelectedWhiteDrawable, colorNormalWhiteDrawable,
                        colorDisableWhiteDrawable, pickerValueState, color)) {
            return
        }

        when (pickerValueState) {
            // A selected swatch uses its own selected drawable rather than a recolored root
            // stroke.
            PickerValueState.SELECTED -> setupOptionColor(imageView, color, colorSelectedColorDrawable, true)
            PickerValueState.DISABLE -> {
                colorNormalDrawable.alpha = 20
                setupOptionColor(imageView, color, colorNormalDrawable, false)
            }
            PickerValueState.UNSELECTED -> setupOptionColor(imageView, color, colorNormalDrawable, true)
        }
    }

    override fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int, rootView: View?): Boolean {
        // The white check is an exact string match, so "#FFFFFF" takes the normal color path
        // instead.
        if (color == "#ffffff") {
            when (pickerValueState) {
                PickerValueState.SELECTED -> setupWhiteColor(imageView, selectedWhiteCircularDrawable, true)
                PickerValueState.UNSELECTED -> setupWhiteColor(imageView, normalWhiteCircularDrawable, true)
                PickerValueState.DISABLE -> setupWhiteColor(imageView, disableWhiteCircularDrawable, false)
            }
            return true
        }
        return false
    }
}
