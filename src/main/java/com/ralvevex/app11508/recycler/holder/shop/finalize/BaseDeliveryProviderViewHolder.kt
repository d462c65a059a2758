/*
 * Binds one delivery provider row. It shows the provider's name and its shipping price, formatted
 * in the given currency. Subclasses can style the selected and unselected states through two hooks
 * that do nothing here. bind calls the matching hook before it sets the texts, so the hook runs
 * while the views still show the previous provider.
 */
package com.ralvevex.app11508.recycler.holder.shop.finalize

import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app11508.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app11508.util.formatPrice

@Suppress("DEPRECATION")
open class BaseDeliveryProviderViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {

    protected val deliveryNameTv = rootView.findViewById(R.id.delivery_name) as TextView
    private val deliveryPriceTv = rootView.findViewById(R.id.deliveryPriceTv) as TextView

    private var deliveryProvider: DeliveryProvider? = null

    @CallSuper
    fun bind(provider: DeliveryProvider, currency: Currency, isSelected: Boolean) {
        itemView.apply {
            if (isSelected) {
                selectItem()
            } else {
                unSelectItem()
            }
            deliveryProvider = provider
            deliveryNameTv.text = provider.name
            // shippingPrice receives the currency id, so the price shown always follows the
            // currency passed to bind.
            deliveryPriceTv.text = currency.formatPrice(provider.shippingPrice(currency.id))
        }
    }

    protected open fun selectItem() = Unit
    protected open fun unSelectItem() = Unit
}
