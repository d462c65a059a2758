/*
 * Lists the services of a category and moves to a separate additions screen when the tapped
 * service has additions. The base fragment's selection handling runs first, and only then does the
 * navigation happen. The title is set on the base toolbar, and the toolbar and status bar are
 * styled after the view is created.
 */
package com.ralvevex.app11508.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.adapter.booking.service.VioletBookingServiceAdapter
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import timber.log.Timber

class VioletBookingServicesFragment : BaseBookingServicesFragment() {

    private val statusBar by view<View>(R.id.booking_services_status_bar)

    // After the default selection handling, services with additions open the additions screen
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        super@VioletBookingServicesFragment.onBookingServiceItemClick.invoke(bookingService, position)
        if (!bookingService.additionalServices.isEmpty()) {
            // The whole BookingService is handed over, so the additions screen gets its list of
            // additions as well as its id.
            menuController.navigationController.goBookingAdditionalServices(bookingService)
        }
    }

    override val layoutRes = R.layout.fragment_booking_service_violet

    /**
     * Rows call this overridden lambda, so taps also trigger the additions navigation.
     */
    override fun recyclerAdapter() = VioletBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // This runs after super, once the toolbar and the status bar view exist.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    companion object {
        /**
         * Same argument keys as the panel variant, so both fragments are created the same way.
         */
        fun newInstance(categoryId: Int, categoryName: String) =
            VioletBookingServicesFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_CATEGORY_ID", categoryId)
                    putString("EXTRA_CATEGORY_NAME", categoryName)
                }
            }
    }
}
