/*
 * Binds a purchased product in the Substance style. The base binding runs first, and then a second
 * price view shows the discounted price struck through whenever it differs from the regular price.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct

import android.graphics.Paint
import android.view.View
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.util.extension.android.setVisible

class SubstanceMyPurchaseInfoProductViewHolder(
    root: View,
    menuController: MenuController
) : BaseMyPurchaseInfoProductViewHolder(root, menuController) {

    private val productPriceWithDiscount: TextView = root.findViewById(R.id.product_price_with_discount)

    /**
     * Narrows the base return type Any to Unit and widens visibility to public, sending all
     * binding through initSubstanceContent.
     */
    public override fun initContent(product: PurchaseAppProduct) {
        initSubstanceContent(product)
    }

    protected fun initSubstanceContent(model: PurchaseAppProduct) {
        super.initContent(model)

        // For price 10 and priceWithDiscount 8, the view shows 8 as plain toString text with a
        // strike-through. When the two prices are equal the view is hidden, which resets recycled
        // rows.
        if (model.price != model.priceWithDiscount) {
            productPriceWithDiscount.setVisible(true)
            productPriceWithDiscount.text = model.priceWithDiscount.toString()
            productPriceWithDiscount.paintFlags = productPriceWithDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            productPriceWithDiscount.setVisible(false)
        }
    }

}
