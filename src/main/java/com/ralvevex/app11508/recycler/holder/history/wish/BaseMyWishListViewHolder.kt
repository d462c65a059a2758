/*
 * Binds a wish-list row: it shows the product image, name and lowest price, and opens product
 * details when the row is tapped. bind delegates to initContent, which subclasses extend, and
 * initContent stores the model in wishModel. Click listeners created in init read wishModel later,
 * so bind must run before any click is handled.
 */
package com.ralvevex.app11508.recycler.holder.history.wish

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.WishModel
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.model.shop.productdetails.product.productPicture

open class BaseMyWishListViewHolder(root: View, private val menuController: MenuController): RecyclerView.ViewHolder(root) {

    private val imageView: ImageView = root.findViewById(R.id.product_image)
    private val titleView: TextView = root.findViewById(R.id.product_title)
    private val priceView: TextView = root.findViewById(R.id.product_price)
    /**
     * Reassigned on every bind. Listeners read it at click time, so they always act on the row's
     * current item.
     */
    protected lateinit var wishModel: WishModel

    private val productContainer: ConstraintLayout = root.findViewById(R.id.product_container)

    init {
        productContainer.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // wishModel is read when the click happens, not when the listener is created, so a
                // recycled holder navigates to the product it is bound to now.
                menuController.navigationController.goProductDetails(wishModel.productId)
            }
        })
    }

    fun bind(model: WishModel) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: WishModel) {
        this.wishModel = model

        // product_default is passed as the fallback drawable for the download.
        menuController.imageDownloader.downloadArtyGeekImage(
                imageView,
                model.productPicture(),
                R.drawable.product_default)
        titleView.text = model.name
        initPriceView(model)
    }

    private fun initPriceView(model: WishModel) {
        val currency: Currency? = menuController.currency
        // With prices hidden, no currency, or no prices, the price text is cleared.
        if (menuController.appConfigStorage.appSettings.isPricesHidden ||
                null == currency ||
                model.prices.isEmpty()) {
            priceView.text = ""
            return
        }

        // The non-null assertion holds because the empty case has already returned. The lowest
        // value is shown with the currency code appended with no separator: prices 12.5 and 9.0
        // give "9.0" followed directly by the code.
        val price: Price = model.prices.minByOrNull { it.value }!!
        val value: Double = price.value
        priceView.text = "$value${currency.code}"
    }

}
