/*
 * Substance-styled payment row. When selected, the button gets a stroke background and a text
 * colour taken from the menu controller's brand gradient. When unselected, it goes back to a fixed
 * border drawable and a fixed text colour.
 */
package com.ralvevex.app11508.recycler.holder.payment

import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.brandgradient.colors
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentTypeViewHolder(
    itemView: View,
    menuController: MenuController
) : BasePaymentTypeViewHolder(itemView, menuController) {

    override fun selectItem() {
        val brandGradient = menuController.brandGradient
        paymentTypeBtn.background = substanceButtonStrokeBg(paymentTypeBtn.resources, brandGradient)
        // The text uses the first gradient colour, so colors() must return at least one entry.
        paymentTypeBtn.setTextColor(brandGradient.colors()[0])
    }

    override fun unSelectItem() {
        // Both the background and the text colour are reset here, because selectItem changes both
        // and holders are reused between rows.
        paymentTypeBtn.setBackgroundResource(R.drawable.border_item_default_substance)
        paymentTypeBtn.setTextColor(ContextCompat.getColor(paymentTypeBtn.context, R.color.substance_text_item_selected))
    }
}
