package com.ralvevex.app11508.util.optionpicker

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app11508.model.shop.productdetails.option.PickerValueState
import com.ralvevex.app11508.util.extension.android.colorizeDrawable

/**
 * Styles option values in a picker by their state. Subclasses decide how text and colour values
 * look; this class holds the steps they share.
 */
abstract class BaseSetupOptionsPerformer {

    abstract fun setupTextValueState(textView: TextView, pickerValueState: PickerValueState, brandColor: Int, rootView: View?)

    abstract fun setupColorValueState(pickerValueState: PickerValueState, imageView: ImageView, color: String,
                                      brandColor: Int, rootView: View?)

    /**
     * Styles a white swatch and returns true, or returns false for any other colour.
     */
    abstract fun setWhiteColorIfNeed(imageView: ImageView, selectedWhiteCircularDrawable: Drawable,
                                     normalWhiteCircularDrawable: Drawable, disableWhiteCircularDrawable: Drawable,
                                     pickerValueState: PickerValueState, color: String, brandColor: Int = 0,
                                     rootView: View? = null): Boolean

    /**
     * Tints the drawable with the colour string and shows it on the image.
     */
    protected fun setupOptionColor(imageView: ImageView, color: String, drawable: Drawable, isClickable: Boolean) {
        drawable.colorizeDrawable(Color.parseColor(color))
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }

    protected fun setupWhiteColor(imageView: ImageView, drawable: Drawable, isClickable: Boolean) {
        imageView.setImageDrawable(drawable)
        imageView.isClickable = isClickable
    }
}
