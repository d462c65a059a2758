/*
 * Shows one component in the cart with its name, picture, and price with total quantity. When a
 * removal event builder is supplied, tapping the remove button posts a removal event for the bound
 * component on the default EventBus. The click handler reads the lateinit component, so bind must
 * run before any tap. The price is hidden when app settings hide prices or no currency is set.
 */
package com.ralvevex.app11508.recycler.holder.shop.ingredient

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.model.shop.productdetails.component.productPicture
import com.ralvevex.app11508.model.shop.productdetails.component.totalQuantity
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.formatPrice
import org.greenrobot.eventbus.EventBus

@Suppress("DEPRECATION")
class IngredientCartViewHolder(root: View, private val menuController: MenuController,
                               cartSubProductRemovedBuilder: CartComponentRemovedEvent.Builder?)
                                                                            : RecyclerView.ViewHolder(root) {
    private lateinit var component: Component

    private val photoView: ImageView     by view(R.id.subproduct_photo)
    private val titleView: TextView      by view(R.id.subproduct_title)
    private val priceView: TextView      by view(R.id.subproduct_price)

    init {
        // Without a builder the remove button gets no listener at all. On each tap the same
        // builder instance is given the current component and then built.
        cartSubProductRemovedBuilder?.let {
            root.findViewById<View>(R.id.remove_from_cart_button).setOnClickListener {
                cartSubProductRemovedBuilder.setSubProduct(component)
                EventBus.getDefault().post(cartSubProductRemovedBuilder.build())
            }
        }
    }

    fun bind(model: Component) {
        component = model

        titleView.text = model.productName

        menuController.imageDownloader.downloadArtyGeekImage(photoView, model.productPicture(),
                R.drawable.product_default)

        val currency = menuController.currency
        // This branch only hides the view, so a recycled row keeps its previous price text but
        // does not show it.
        if (menuController.appConfigStorage.appSettings.isPricesHidden || currency == null) {
            priceView.setVisible(false)
        } else {
            priceView.setVisible(true)
            priceView.text = priceView.context.getString(R.string.SUB_PRODUCT_PRICE,
                    currency.formatPrice(model),
                    model.totalQuantity())
        }
    }
}
