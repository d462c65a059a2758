/*
 * Builds plain-text share messages for products, galleries and events from string resources,
 * joining parts with the system line separator. Product and event links come from the configured
 * pattern with the configured key replaced by the item's id, falling back to the app link.
 */
package com.ralvevex.app11508.model.tool

import android.content.Context

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.settings.ShareConfig
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.simpleDescription

object ShareMessageBuilder {

    /**
     * Order: invitation naming the app, then name and price on one line, the description or a
     * fallback text, a blank line, and the link, each ended by a separator.
     */
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig,
                                  product: ProductModel, formattedPrice: String) =
            StringBuilder()
                .append(context.getString(R.string.PRODUCT_SHARE_INVITATION, context.getString(R.string.app_name)))
                .append(System.getProperty("line.separator"))
                .append(product.name)
                .append(" ")
                .append(formattedPrice)
                .append(System.getProperty("line.separator"))
                .append(product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
                .append(System.getProperty("line.separator"))
                .append(System.getProperty("line.separator"))
                .append(getProductShareLink(shareConfig, product.id.toString()))
                .append(System.getProperty("line.separator"))
                .toString()

    private fun getProductShareLink(shareConfig: ShareConfig, productId: String) =
            shareConfig.replaceableKey?.let {
                shareConfig.productPattern?.replace(it, productId)
            } ?: shareConfig.app

    fun createShareGalleryMessage(context: Context, shareUrl: String) =
            context.getString(R.string.GALLERY_SHARE_INVITATION, context.getString(R.string.app_name)) +
                    System.getProperty("line.separator") +
                    System.getProperty("line.separator") +
                    shareUrl

    /**
     * The event link is the format argument of the invitation string, so no separators are added.
     */
    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event) =
            "" +
                    context.getString(R.string.EVENT_SHARE_INVITATION, getEventShareLink(shareConfig, event.id.toString()))

    private fun getEventShareLink(shareConfig: ShareConfig, eventId: String) =
            shareConfig.replaceableKey?.let {
                shareConfig.eventPattern?.replace(it, eventId)
            } ?: shareConfig.app
}
