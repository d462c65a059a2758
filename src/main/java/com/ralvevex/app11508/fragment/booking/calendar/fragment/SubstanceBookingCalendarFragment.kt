/*
 * Concrete calendar fragment in the Substance style. newInstance stores the service id, category
 * name, description and additional service ids in the arguments Bundle under string keys, which
 * any code reading them must match exactly. The fragment supplies its layout, the Substance
 * toolbar, and staff and date adapters wired to the inherited click lambdas. It also builds a
 * horizontal time list whose adapter fills the base's lateinit bookingTimesAdapter.
 */
package com.ralvevex.app11508.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.recycler.adapter.booking.date.SubstanceBookingDateAdapter
import com.ralvevex.app11508.recycler.adapter.booking.staff.SubstanceBookingStaffAdapter
import com.ralvevex.app11508.recycler.adapter.booking.time.SubstanceBookingTimeAdapter
import com.ralvevex.app11508.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

import timber.log.Timber

import java.util.ArrayList

class SubstanceBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    companion object {

        /**
         * Holds the simple class name, "SubstanceBookingCalendarFragment".
         */
        val TAG: String = SubstanceBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment {
            val fragment = SubstanceBookingCalendarFragment()
            val args = Bundle()
            args.putInt("EXTRA_SERVICE_ID", serviceId)
            args.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
            args.putString("EXTRA_DESCRIPTION", description)
            // putIntegerArrayList needs an ArrayList, so the incoming List is copied into one.
            args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_substance
    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val labelStaff by view<TextView>(R.id.label_staff)

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super.onViewCreated, so the base initViews has already run before the toolbar
        // is set up.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.title = title
    }

    /**
     * The adapter gets the base's staff lambda, so a staff tap also clears the time selection.
     */
    override fun getStaffAdapter() = SubstanceBookingStaffAdapter(menuController, onBookingStaffItemClick)

    /**
     * Date taps go through the base's onBookingDateClick and follow its reset order.
     */
    override fun getDatesAdapter() = SubstanceBookingDateAdapter(onBookingDateClick)

    override fun initViewsByAdditionalServiceIds(serviceId: Int, additionalServiceIds: List<Int>) {
        super.initViewsByAdditionalServiceIds(serviceId, additionalServiceIds)
        // The staff label is shown only when there are no additional services; for example, ids
        // [5] hide it.
        labelStaff.setVisible(additionalServiceIds.isEmpty())
    }

    /**
     * Does not call super; it configures the list fully here and must assign bookingTimesAdapter,
     * because the base click lambdas and setFreeTimes depend on it.
     */
    override fun initTimesRecycler() {
        timesRv.setHasFixedSize(true)
        timesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(timesRv.context))
        timesRv.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        bookingTimesAdapter = SubstanceBookingTimeAdapter(menuController, onBookingTimeClick)
        timesRv.adapter = bookingTimesAdapter
    }
}
