/*
 * Lists the chosen service's additional services through an adapter that reports each toggle as an
 * id and an add flag. The fragment keeps the picked ids and, on Next, passes a copy of them with
 * the service's id, title and description to the navigation controller. The BookingService comes
 * from the arguments put by newInstance and is read again each time the view is created.
 */
package com.ralvevex.app11508.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import timber.log.Timber

/**
 * Violet step between the services and the calendar: the additional services of the chosen
 * service, any of which can be added. Next opens the calendar with the service and the ids picked.
 */
class VioletBookingAdditionalServicesFragment : BaseFragment(), OnDrawerOptionEnabled {

    private val statusBar: View by view(R.id.status_bar)
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private val nextBtn: Button by view(R.id.next_button)

    private lateinit var menuController: MenuController
    private lateinit var bookingService: BookingService
    /**
     * Ids in the order they were picked; removing one removes its first occurrence by value, not
     * by index.
     */
    private val additionalServiceIds = ArrayList<Int>()

    override fun getPresenter(): BasePresenter? = null

    override fun isDrawerEnabled() = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must be a MenuController for this cast to succeed.
        menuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Both !! throw unless the arguments hold the service under this key, as newInstance puts
        // it.
        bookingService = arguments!!.getParcelable(EXTRA_BOOKING_SERVICE)!!
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        toolbar.title = bookingService.title

        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(activity)
        // A true flag appends the id and a false one removes it, so the list mirrors the toggles
        // made since the view was created.
        val adapter = AdditionalServiceAdapter(menuController) { additionalServiceId, isAdd ->
            if (isAdd) additionalServiceIds.add(additionalServiceId) else additionalServiceIds.remove(additionalServiceId)
        }
        additionalServicesRv.adapter = adapter
        // A view created again starts with nothing picked.
        additionalServiceIds.clear()
        // The rows come from the service's own additionalServices list.
        adapter.setAdditionalServices(bookingService.additionalServices)

        nextBtn.background = substanceButtonBg(resources, menuController.brandGradient)
        nextBtn.setOnClickListener {
            // ArrayList copies the ids, so toggles made later on this screen do not change what
            // the calendar received.
            menuController.navigationController.goBookingCalendar(bookingService.id, bookingService.title,
                bookingService.description, ArrayList(additionalServiceIds))
        }
    }

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        /**
         * The service goes in as a parcelable, and onViewCreated reads it back under the same key.
         */
        fun newInstance(bookingService: BookingService) = VioletBookingAdditionalServicesFragment().apply {
            arguments = Bundle().apply { putParcelable(EXTRA_BOOKING_SERVICE, bookingService) }
        }
    }
}
