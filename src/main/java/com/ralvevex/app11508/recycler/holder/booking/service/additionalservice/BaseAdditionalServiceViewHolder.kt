/*
 * Abstract base for the rows that show additional services. Subclasses implement bind and use the
 * two formatting helpers. The helpers take the currency from the menu controller and the context
 * from the row's root view.
 */
package com.ralvevex.app11508.recycler.holder.booking.service.additionalservice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.AdditionalService
import com.ralvevex.app11508.model.shop.productdetails.price.Price
import com.ralvevex.app11508.util.getBookingServiceDuration
import com.ralvevex.app11508.util.getBookingServiceFormattedPrice

abstract class BaseAdditionalServiceViewHolder(protected val root: View,
                                               protected val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    /**
     * isSelected is supplied by the caller, and each subclass turns it into its own selection
     * styling.
     */
    abstract fun bind(additionalService: AdditionalService, isSelected: Boolean)

    /**
     * Formats the given price list in the menu controller's currency through the shared
     * booking-service formatter.
     */
    protected fun getFormattedPrice(prices: List<Price>): String {
        return getBookingServiceFormattedPrice(menuController.currency, prices)
    }

    /**
     * Formats a duration value with the root view's context, through the shared booking-service
     * formatter.
     */
    protected fun getFormattedDuration(duration: Int): String {
        return getBookingServiceDuration(root.context, duration)
    }

}
