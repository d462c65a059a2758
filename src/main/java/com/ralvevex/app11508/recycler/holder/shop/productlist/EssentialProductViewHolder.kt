/*
 * Renders a product list row with name, photo, out-of-stock label, prices and a wishlist icon at
 * the end of the price text. Tapping the row opens product details for the bound product. Tapping
 * the price posts a wish event on the default EventBus. bind first synchronizes the model with the
 * cart, then fills the views, and finally calls the base bind for the discount badge. Both click
 * handlers read the lateinit model, so bind must precede any tap.
 */
package com.ralvevex.app11508.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11508.model.shop.productdetails.product.productPicture
import com.ralvevex.app11508.recycler.util.getValidCurrency
import com.ralvevex.app11508.recycler.util.showListProductPrices
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import org.greenrobot.eventbus.EventBus

class EssentialProductViewHolder(itemView: View, menuController: MenuController)
    : BaseProductListViewHolder(itemView, menuController) {

    private val productName = itemView.findViewById(R.id.productNameTv) as TextView
    private val productPrice = itemView.findViewById(R.id.productPrice) as TextView
    private val startFromLabel = itemView.findViewById(R.id.startFromLabel) as TextView
    private val oldPrice = itemView.findViewById(R.id.oldPriceTv) as TextView
    private val outOfStock = itemView.findViewById(R.id.outOfStockTxtView) as TextView
    private val productPhoto = itemView.findViewById(R.id.productPhoto) as ImageView

    /**
     * Both drawables are loaded once per holder and then reused on every bind.
     */
    private val wishPressedDrawable = ContextCompat.getDrawable(itemView.context,
            R.drawable.ic_wishlist_pressed)
    private var wishDrawable = ContextCompat.getDrawable(itemView.context,
            R.drawable.ic_wishlist)

    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        // The price view also carries the wishlist icon, so it toggles the wish state
        productPrice.setOnClickListener { view -> onWishListClicked(view) }
    }

    @CallSuper
    override fun bind(model: ProductModel) {
        // This runs before any field of the model is read below.
        menuController.productCartManager.synchronizeProductWithCart(model)
        this.model = model
        productName.text = model.name

        val brandColor = menuController.brandColor
        // The pressed drawable is tinted with the brand colour on every bind. The !! throws if
        // ContextCompat could not load the drawable.
        wishPressedDrawable!!.colorizeDrawable(brandColor)
        val drawable = if (model.isWished) wishPressedDrawable else wishDrawable
        productPrice.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawable, null)

        // Passes the hidden-prices setting and the currency from getValidCurrency to the shared
        // helper. The helper gets productPrice together with startFromLabel and oldPrice.
        showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden,
                model, menuController.getValidCurrency(), startFromLabel,
                productPrice, oldPrice)

        outOfStock.setVisible(model.isOutOfStock())
        menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(
                model.productPicture(), R.drawable.ic_blueberry_placeholder, productPhoto)
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(it: View) {
        preventMultipleClick(it)
        val bus = EventBus.getDefault()
        // The event carries the model itself, so it refers to the product bound at the moment of
        // the tap.
        bus.post(WishButtonClickedEvent(model))
    }
}
