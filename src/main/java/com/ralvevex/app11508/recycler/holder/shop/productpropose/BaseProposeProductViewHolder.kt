/*
 * Binds one proposed additional product into a list row: its picture, name and prices, and opens
 * that product's details when the row is tapped. The currency and the hidden-prices setting come
 * from the menu controller, and showListProductPrices fills the three price views. Subclasses may
 * override bind but must call super, because the click listener depends on the model it stores.
 */
package com.ralvevex.app11508.recycler.holder.shop.productpropose

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.component.network.ImageDownloader
import com.ralvevex.app11508.model.shop.productdetails.additionalproduct.AdditionalProduct
import com.ralvevex.app11508.model.shop.productdetails.additionalproduct.productPicture
import com.ralvevex.app11508.recycler.util.getValidCurrency
import com.ralvevex.app11508.recycler.util.showListProductPrices

abstract class BaseProposeProductViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * Set on every bind and read by the click listener, so a tap before the first bind would throw
     * for an uninitialized lateinit.
     */
    private lateinit var additionalProduct: AdditionalProduct

    private val proposedIv: ImageView = root.findViewById(R.id.proposedIv)
    private val propositionNameTv: TextView = root.findViewById(R.id.propositionNameTv)
    private val startFromLabelTv: TextView = root.findViewById(R.id.startFromLabelTv)
    private val propositionPriceTv: TextView = root.findViewById(R.id.propositionPriceTv)
    private val propositionOldPriceTv: TextView = root.findViewById(R.id.propositionOldPriceTv)

    private val imageDownloader: ImageDownloader = menuController.imageDownloader

    init {
        // Registered once per holder, but it reads the field at tap time, so a recycled holder
        // opens the product it currently shows.
        root.setOnClickListener {
            menuController.navigationController.goProductDetails(additionalProduct.productId)
        }
    }

    @CallSuper
    open fun bind(model: AdditionalProduct) {
        additionalProduct = model
        imageDownloader.downloadArtyGeekImage(proposedIv, model.productPicture(), R.drawable.image_placeholder)
        propositionNameTv.text = model.productName
        val currency = getValidCurrency(menuController)
        // Read on each bind, so a change to the setting shows on rows bound afterwards.
        val isPricesHidden = menuController.appConfigStorage.getAppSettings().isPricesHidden
        showListProductPrices(isPricesHidden, model, currency, startFromLabelTv, propositionPriceTv, propositionOldPriceTv)
    }
}
