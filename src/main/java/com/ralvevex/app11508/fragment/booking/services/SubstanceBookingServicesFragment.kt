/*
 * Lists the services of a category and, when a service with additions is tapped, shows a bottom
 * panel of those additions instead of leaving the screen. The fragment builds the panel in
 * onViewCreated and listens to its three events. Taps on additions go to the presenter, which
 * keeps the chosen ids. Pressing next sends the picked service and additions to the calendar,
 * while collapsing the panel resets the presenter and the list.
 */
package com.ralvevex.app11508.fragment.booking.services

import android.os.Bundle
import android.view.View
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.booking.bookingservice.BookingService
import com.ralvevex.app11508.recycler.adapter.booking.service.SubstanceBookingServiceAdapter
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingServicesFragment :
    BaseBookingServicesFragment(),
    SubstanceBookingAdditionalServicesPanelFragment.OnBookingServiceNextButtonClickListener,
    SubstanceBookingAdditionalServicesPanelFragment.OnAdditionalServiceItemClickListener,
    SubstanceBookingAdditionalServicesPanelFragment.OnPanelCollapsedListener {

    /**
     * The toolbar view is looked up by id through the view delegate, so it is only usable once the
     * layout exists.
     */
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    // Services with additions open the additions panel before the default selection handling
    override val onBookingServiceItemClick: (BookingService, Int) -> Unit = { bookingService, position ->
        if (!bookingService.additionalServices.isEmpty()) {
            // Ids chosen for a service tapped earlier are dropped, so they can't reach the
            // calendar with this service.
            presenter.clearAdditionalServices()
            with(additionalServicePanelFragment) {
                // While the panel is already attached, a second tap neither shows it again nor
                // replaces its additions.
                if (!isAdded) {
                    show(menuController.activity.supportFragmentManager, SubstanceBookingAdditionalServicesPanelFragment.TAG)
                    setAdditions(bookingService.additionalServices, bookingService.title, bookingService.description)
                }
            }
        }
        super@SubstanceBookingServicesFragment.onBookingServiceItemClick.invoke(bookingService, position)
    }

    override val layoutRes = R.layout.fragment_booking_service_substance

    /**
     * The adapter gets this overridden lambda, so row taps run the panel logic above and not just
     * the base handling.
     */
    override fun recyclerAdapter() = SubstanceBookingServiceAdapter(menuController, onBookingServiceItemClick)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    /**
     * Set in onViewCreated. One instance is shown and dismissed again for each service with
     * additions.
     */
    private lateinit var additionalServicePanelFragment : SubstanceBookingAdditionalServicesPanelFragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        // A new panel is built each time the view is created, and this fragment registers as its
        // next, item and collapse listener.
        additionalServicePanelFragment = SubstanceBookingAdditionalServicesPanelFragment.newInstance()
        additionalServicePanelFragment.run {
            setOnNextButtonClickListener(this@SubstanceBookingServicesFragment)
            setOnAdditionalServiceClickListener(this@SubstanceBookingServicesFragment)
            setOnPanelCollapsedListener(this@SubstanceBookingServicesFragment)
        }
    }

    /**
     * Dismisses the panel first (which clears the selection), then sends the selected service and
     * the chosen addition ids, kept before, to the calendar.
     */
    override fun onBookingServiceNextButtonClicked(categoryName: String, description: String) {
        val serviceId = presenter.serviceId
        // ArrayList copies the presenter's ids, so the list sent to the calendar is a separate
        // list from the one the panel's dismissal clears.
        val additionalServiceIds = ArrayList(presenter.getAdditionalServiceIds())
        additionalServicePanelFragment.dismiss()
        menuController.navigationController.goBookingCalendar(serviceId, categoryName, description, additionalServiceIds)
    }

    override fun onAdditionalServiceItemClick(additionalServiceId: Int, isAdd: Boolean) {
        // isAdd tells the presenter whether this id joins or leaves the chosen additions.
        presenter.additionalServiceItemClick(additionalServiceId, isAdd)
    }

    /**
     * Collapsing cancels the whole pick. Additions are cleared, serviceId goes to NO_SERVICE_ID and every row
     * is unselected, so the list and the presenter agree.
     */
    override fun onPanelCollapsed() {
        Timber.d("onPanelCollapsed")
        presenter.clearAdditionalServices()
        presenter.serviceId = BookingServicesPresenter.NO_SERVICE_ID
        recyclerAdapter.unSelectAll()
    }

    companion object {
        /**
         * The category id and name go in as arguments under these keys, and any code that reads
         * them must use the same key strings.
         */
        fun newInstance(categoryId: Int, categoryName: String) =
            SubstanceBookingServicesFragment().apply {
                arguments = Bundle().apply {
                    putInt("EXTRA_CATEGORY_ID", categoryId)
                    putString("EXTRA_CATEGORY_NAME", categoryName)
                }
            }
    }
}
