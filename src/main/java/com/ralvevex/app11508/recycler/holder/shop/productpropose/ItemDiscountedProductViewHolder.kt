/*
 * Fills a row with a discounted product's name and the amount saved on it, formatted in the given
 * currency.
 */
package com.ralvevex.app11508.recycler.holder.shop.productpropose

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.formatDiscountedPrice

class ItemDiscountedProductViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val discountedProductNameTv: TextView by view(R.id.discounted_product_name_tv)
    private val discountedValueTv: TextView by view(R.id.discounted_value_tv)

    fun bind(productModel: DiscountedProductModel, currency: Currency) {
        discountedProductNameTv.text = productModel.name
        // The saving is oldPrice minus newPrice: for example, 20 and 15 give 5. If newPrice is
        // larger, the negative difference is passed on as it is.
        discountedValueTv.text = formatDiscountedPrice(currency, productModel.oldPrice - productModel.newPrice)
    }
}
