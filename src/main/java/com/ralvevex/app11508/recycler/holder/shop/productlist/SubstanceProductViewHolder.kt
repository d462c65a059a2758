/*
 * A product list row variant that looks up its views with findViewById on every bind instead of
 * caching them. It shows the name, a like image chosen by the wish flag, prices without a
 * start-from label, an out-of-stock label and a rounded photo. It then tints the discount badge
 * background with the brand colour before the base bind sets the badge's visibility and text. Row
 * taps open product details and like taps post a wish event. Both handlers read the lateinit
 * model, so bind must run first.
 */
package com.ralvevex.app11508.recycler.holder.shop.productlist

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11508.model.shop.productdetails.product.productPicture
import com.ralvevex.app11508.recycler.util.getValidCurrency
import com.ralvevex.app11508.recycler.util.showListProductPrices
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.extension.android.setVisible
import com.makeramen.roundedimageview.RoundedImageView
import org.greenrobot.eventbus.EventBus

class SubstanceProductViewHolder(itemView: View, menuController: MenuController) : BaseProductListViewHolder(itemView, menuController) {

    private lateinit var model: ProductModel

    init {
        itemView.findViewById<View>(R.id.productRoot).setOnClickListener { onProductClicked() }
        itemView.findViewById<View>(R.id.likeButton).setOnClickListener { onWishListClicked(it) }
    }

    override fun bind(model: ProductModel) {
        this.model = model
        itemView.findViewById<View>(R.id.productName).apply {
            (this as TextView).text = model.name
        }

        itemView.findViewById<View>(R.id.likeButton).apply {
            val withWishResource = if (model.isWished) LIKED_DRAWABLE else UNLIKED_DRAWABLE
            (this as ImageView).setImageResource(withWishResource)
        }

        // No start-from label is passed for this layout. oldPrice is cast to a nullable TextView,
        // so a layout without that id passes null instead of throwing.
        showListProductPrices(menuController.appConfigStorage.appSettings.isPricesHidden,
                model, menuController.getValidCurrency(), null,
                itemView.findViewById<View>(R.id.productPrice) as TextView,
                itemView.findViewById<View>(R.id.oldPrice) as TextView?)

        itemView.findViewById<View>(R.id.outOfStock).apply {
            (this as TextView).setVisible(model.isOutOfStock())
        }

        // The cast requires the photo view in this layout to be a RoundedImageView; any other type
        // throws ClassCastException.
        itemView.findViewById<View>(R.id.productPhoto).apply {
            menuController.imageDownloader.downloadArtyGeekImage(
                    this as RoundedImageView, model.productPicture(), R.drawable.ic_substance_placeholder)
        }

        // Only the badge background is set here; the base bind decides the badge's visibility and
        // text.
        itemView.findViewById<TextView>(R.id.discountBadgeView).setBackgroundColor(menuController.brandColor)
        super.bind(model)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(model.id)
    }

    private fun onWishListClicked(it: View) {
        preventMultipleClick(it)
        val bus = EventBus.getDefault()
        bus.post(WishButtonClickedEvent(model))
    }

    companion object {
        @DrawableRes private const val LIKED_DRAWABLE = R.drawable.ic_wishlist_substance_pressed
        @DrawableRes private const val UNLIKED_DRAWABLE = R.drawable.ic_wishlist_substance
    }
}
