/*
 * Base for product list rows that shows or hides a discount badge. Subclasses must call this bind
 * through super after filling their own views.
 */
package com.ralvevex.app11508.recycler.holder.shop.productlist

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.extension.android.setVisible

@Suppress("DEPRECATION")
abstract class BaseProductListViewHolder(
    itemView: View,
    val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    private val discountBadgeView: TextView = itemView.findViewById(R.id.discountBadgeView)

    @CallSuper
    open fun bind(model: ProductModel) {
        showDiscountBadgeIfNeed(model, discountBadgeView)
    }

    /**
     * For products with dimensions, only the first dimension decides the badge. A null or empty
     * dimension list hides it. Otherwise the product's own discount flag and value are used.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel, discountBadgeView: TextView) {
        if (model.hasAnyDimension) {
            val dimension = model.dimensions?.firstOrNull()
            if (dimension?.isDiscounted == true) {
                showDiscountView(dimension.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt(), discountBadgeView)
            } else {
                discountBadgeView.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int, discountBadgeView: TextView) {
        discountBadgeView.setVisible(true)
        // The badge becomes visible and the discount, converted with toInt, fills the
        // DISCOUNT_BADGE_PLACEHOLDER string.
        discountBadgeView.text = discountBadgeView.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }
}
