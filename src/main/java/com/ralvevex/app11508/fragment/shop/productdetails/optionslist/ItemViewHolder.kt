/*
 * Holds one option button in the options list and binds it to an option and its state. The
 * constructor recolors the button's state-list background once. Each bind sets the checked and
 * enabled flags from the OptionState and sends clicks to the onClick callback with that option.
 * Subclasses extend bind and must call super.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.optionslist

import android.content.res.ColorStateList
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.Checkable
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.OptionsTable
import com.ralvevex.app11508.model.shop.productdetails.option.Option

open class ItemViewHolder(
        root: View,
        backgroundColorStateList: ColorStateList,
        private val onClick: (Option) -> Unit
) : RecyclerView.ViewHolder(root) {

    private val button: View = root.findViewById(R.id.button)
    /**
     * The button view must implement Checkable, or construction throws.
     */
    private val checkable: Checkable = button as Checkable

    init {
        applyBackgroundColorToButton(backgroundColorStateList)
    }

    // The button background is a state list: a filled shape first, then two outlined shapes.
    private fun applyBackgroundColorToButton(backgroundColorStateList: ColorStateList) {
        // The background must be a StateListDrawable whose children are GradientDrawables, or
        // these casts fail.
        val stateListDrawable = button.background as StateListDrawable
        val constantState = stateListDrawable.constantState as DrawableContainer.DrawableContainerState
        constantState.children.let {
            val solidDrawable = it[0] as GradientDrawable
            val selectedStrokeDrawable = it[2] as GradientDrawable
            val unselectedStrokeDrawable = it[1] as GradientDrawable
            solidDrawable.color = backgroundColorStateList
            // setStroke takes pixels, so this is 2px whatever the screen density.
            val strokeWidth = 2
            selectedStrokeDrawable.setStroke(strokeWidth, backgroundColorStateList)
            unselectedStrokeDrawable.setStroke(strokeWidth, backgroundColorStateList)
        }
    }

    @CallSuper
    open fun bind(optionModel: Option, optionState: OptionsTable.OptionState) {
        // Example: SELECTED gives checked and enabled, DISABLED gives unchecked and disabled, and
        // any other state gives unchecked and enabled.
        checkable.isChecked = optionState == OptionsTable.OptionState.SELECTED
        button.isEnabled = optionState != OptionsTable.OptionState.DISABLED
        // Replaced on every bind so that a recycled holder reports the option it currently shows.
        button.setOnClickListener { onClick.invoke(optionModel) }
    }
}
