/*
 * Renders one booking service as a card whose list of additional services opens when the card is
 * selected and closes when it is not. The base holder binds the shared fields first and supplies
 * formattedDuration and formattedPrice. This class then attaches a horizontal list of additional
 * services, animates their container, fills the time/price text and wires the next button.
 * Clicking an additional service reports its id and the requested selection state. The next button
 * reports the whole BookingService that is currently bound.
 */
package com.ralvevex.app11508.recycler.holder.booking.service

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11508.recycler.decoration.HorizontalSpaceItemDecoration
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.extension.android.setVisible

class BlueberryBookingServiceViewHolder(root: View,
                                        menuController: MenuController,
                                        private val onAdditionalServiceItemClickListener: (additionalServiceId: Int, shouldSelect: Boolean) -> Unit,
                                        private val onBookingServiceNextButtonClickListener: (bookingService: BookingService) -> Unit) :
        BaseBookingServiceViewHolder(root, menuController) {

    private val timePriceView = root.findViewById<TextView>(R.id.booking_service_time_price)
    private val additionalServicesContainer = root.findViewById<LinearLayout>(R.id.container_additional_services)
    private val recyclerAdditionalServices = root.findViewById<RecyclerView>(R.id.recycler_additional_services)
    private val nextBtn = root.findViewById<Button>(R.id.next_button)

    /**
     * Assigned only in initRecyclerView. It must run before fillData, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerAdapter: AdditionalServiceAdapter

    /**
     * Duration comes before price, joined by a slash. For example, a duration "A" and a price "B"
     * give "A/B".
     */
    private val priceDurationString: String
        get() = "$formattedDuration/$formattedPrice"

    /**
     * The order here is required: super.bind sets the formatted strings, initRecyclerView creates
     * the adapter, and fillData then uses both of them.
     */
    override fun bind(bookingService: BookingService, isSelected: Boolean) {
        super.bind(bookingService, isSelected)
        initRecyclerView(bookingService)

        initAdditionalServiceContainer(isSelected)
        fillData(bookingService)

        menuController.brandColor.colorizeButtons(nextBtn)
        // The listener is replaced on every bind, so a recycled holder reports the item bound now
        // and not an earlier one.
        nextBtn.setOnClickListener { onBookingServiceNextButtonClickListener.invoke(bookingService) }
    }

    private fun fillData(bookingService: BookingService) {
        // When the price is empty, only the duration is shown, so no dangling slash appears.
        timePriceView.text = if (formattedPrice.isNotEmpty()) priceDurationString else formattedDuration
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initRecyclerView(bookingService: BookingService) {
        recyclerAdditionalServices.setHasFixedSize(true)
        recyclerAdditionalServices.layoutManager = LinearLayoutManager(recyclerAdditionalServices.context, LinearLayoutManager.HORIZONTAL, false)
        recyclerAdapter = AdditionalServiceAdapter(menuController, onAdditionalServiceItemClickListener)
        // Holders are rebound when they are recycled. Without this check, every bind would add one
        // more spacing decoration and the gaps would grow each time.
        if (recyclerAdditionalServices.itemDecorationCount == 0) {
            recyclerAdditionalServices.addItemDecoration(HorizontalSpaceItemDecoration(recyclerAdditionalServices.context))
        }
        recyclerAdditionalServices.adapter = recyclerAdapter
        recyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }

    private fun initAdditionalServiceContainer(isSelected: Boolean) {
        // Animates scaleY to 1 when selected and to 0 when not. The visibility change runs at the
        // start of the animation, not at its end.
        additionalServicesContainer.animate().scaleY(if (isSelected) SHOW_SCALE_VALUE else HIDE_SCALE_VALUE)
                .withStartAction { additionalServicesContainer.setVisible(isSelected) }
                .start()

    }

    companion object {
        private const val SHOW_SCALE_VALUE = 1f
        private const val HIDE_SCALE_VALUE = 0f
    }
}
