/*
 * Binds one sub-product row: its name, its picture, its price or free marking, and a quantity
 * picker. Picker changes run through getSelectedQuantity and setSelectedQuantity, which change the
 * free or paid selected counts on the bound Component in place. An UpdateFreeCounterEvent is then
 * posted on the default EventBus. The free handling depends on the product's
 * numberOfFreeComponents and on whether the component is free in the current currency.
 */
package com.ralvevex.app11508.recycler.holder.shop

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.model.shop.productdetails.component.freeStatus
import com.ralvevex.app11508.model.shop.productdetails.component.isFree
import com.ralvevex.app11508.model.shop.productdetails.component.productPicture
import com.ralvevex.app11508.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.PositiveNumberPicker

import org.greenrobot.eventbus.EventBus

class SubProductViewHolder(
    root: View,
    private val product: ProductModel,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    /**
     * Both colours are resolved once for each holder and reused on every bind.
     */
    private val subProductFreeColor = ContextCompat.getColor(root.context, R.color.color_subproduct_free)
    private val subProductPriceColor = ContextCompat.getColor(root.context, R.color.text_dark_blue_grey)

    private val photoView = root.findViewById<ImageView>(R.id.subproduct_photo)
    private val titleView = root.findViewById<TextView>(R.id.subproduct_title)
    private val priceView = root.findViewById<TextView>(R.id.subproduct_price)
    private val quantityView = root.findViewById<PositiveNumberPicker>(R.id.quantity_picker)
    /**
     * freeLabel may be missing from the layout. In that case the price text itself shows FREE in
     * the free colour.
     */
    private val freeLabel = root.findViewById<View?>(R.id.freeLabel)

    /**
     * This is set at the start of bind. The picker callback and the helper methods below read it.
     */
    private lateinit var subProduct: Component
    /**
     * Captured at construction and refreshed on each bind that shows prices; free-status checks
     * use this value, as do the prices.
     */
    private var currency = menuController.getCurrency()

    fun bind(model: Component) {
        subProduct = model

        with(model) {
            titleView.text = productName
            menuController.imageDownloader.downloadArtyGeekImage(photoView, productPicture())
        }

        // This local value shadows the field. The field is only replaced when prices are shown, so
        // a null or hidden-price bind keeps the earlier currency.
        val currency = menuController.getCurrency()
        // Hiding prices here still leaves the quantity picker setup below to run.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            this.currency = currency
            val isFree = model.freeStatus(this.currency.id)
            // When the label exists, the text is always the formatted price and only the label
            // toggles. Without the label, the text and its colour change instead.
            freeLabel?.let {
                it.setVisible(isFree)
                priceView.text = formatPrice(currency, model)
            } ?: run {
                val priceColor = if (isFree) subProductFreeColor else subProductPriceColor
                val price = if (isFree) priceView.context.getString(R.string.FREE) else formatPrice(currency, model)
                priceView.setTextColor(priceColor)
                priceView.text = price
            }
        }

        // A null componentQuantity leaves the picker's previous maximum in place, which may come
        // from an earlier bound row.
        model.componentQuantity?.let {
            quantityView.maxNumber = it
        }

        // change is added to the count of whichever bucket is active, free or paid, and the result
        // is clamped at zero. For example, a count of 0 with a change of -1 gives 0.
        quantityView.setOnCounterChange { change ->
            var currentComponentQuantity = getSelectedQuantity() + change
            if (currentComponentQuantity < 0) {
                currentComponentQuantity = 0
            }
            setSelectedQuantity(currentComponentQuantity, change)

            EventBus.getDefault().post(UpdateFreeCounterEvent())
        }

        // The counter starts at the component's total quantity across both buckets.
        quantityView.counter = model.totalQuantity()
    }

    /**
     * This is true only when the product allows free components, this component's total is below
     * that allowance, and it is free in the stored currency. For example, an allowance of 3 and a
     * total of 2 for a free component gives true.
     */
    private fun isUpdateFreeCounter(): Boolean {
        val allowFreeComponents = product.numberOfFreeComponents
        return allowFreeComponents > 0 && subProduct.totalQuantity() < allowFreeComponents && subProduct.isFree(currency.id)
    }

    private fun setSelectedQuantity(currentComponentQuantity: Int, difference: Int) {
        // Only differences of +1 and -1 are handled. Any other value leaves both counts unchanged.
        when (difference) {
            -1 -> {
                // A decrement takes from the free count only while the picker counter is below the
                // allowance and the component is free. Otherwise the paid count drops.
                if (quantityView.counter < product.numberOfFreeComponents) {
                    if (subProduct.isFree(currency.id)) {
                        subProduct.selectedFreeCount -= 1
                        return
                    }
                }
                subProduct.selectedNotFreeCount -= 1
            }
            1 -> {
                if (isUpdateFreeCounter()) {
                    // Within the allowance, the free count is set to the new quantity instead of
                    // being incremented.
                    subProduct.selectedFreeCount = currentComponentQuantity
                } else {
                    subProduct.selectedNotFreeCount += 1
                }
            }
        }
    }

    private fun getSelectedQuantity(): Int {
        // This reads the current currency from menuController, not the stored field, to choose
        // between the free and paid buckets.
        return if (product.numberOfFreeComponents > 0 && subProduct.isFree(menuController.getCurrency().id)) {
            subProduct.selectedFreeCount
        } else {
            subProduct.selectedNotFreeCount
        }
    }
}
