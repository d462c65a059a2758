/*
 * Adds a discount badge to the base proposed-product row. After the base binding, it chooses where
 * the discount comes from: the lowest-priced dimension for the current currency when the product
 * has dimensions, otherwise the product itself. The badge shows only when that source is
 * discounted and is hidden in every other case, so a recycled row never keeps a stale badge.
 */
package com.ralvevex.app11508.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletProposeProductViewHolder(itemView: View, val menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController) {

    override fun bind(model: AdditionalProduct) {
        super.bind(model)
        val view = this.itemView
        when {
            model.hasAnyDimension -> {
                // A null result, meaning no dimension was found, falls through to the run block
                // and hides the badge.
                lowestPriceDimension(model, menuController.currency.id)?.let {
                    when {
                        it.isDiscounted -> showDiscountView(it.discount.toInt(), view.findViewById(R.id.discountBadgeView))
                        else -> view.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                    }
                }?: run {
                    view.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
                }
            }
            model.isDiscounted -> {
                showDiscountView(model.discount.toInt(), view.findViewById(R.id.discountBadgeView))
            }
            else -> {
                view.findViewById<TextView>(R.id.discountBadgeView).setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The integer discount is the format argument for the placeholder string.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
