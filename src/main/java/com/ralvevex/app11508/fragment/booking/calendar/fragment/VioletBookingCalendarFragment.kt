/*
 * Builds the violet-styled booking calendar screen on top of the base time-selectable calendar
 * fragment. It overrides the base hooks to supply violet staff, date and time adapters, its own
 * layout and a toolbar title setter. It also tints the screen with the menu's brand color.
 * newInstance packs the service id, category name, description and additional service ids into the
 * arguments bundle.
 */
package com.ralvevex.app11508.fragment.booking.calendar.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.recycler.adapter.booking.date.VioletBookingDateAdapter
import com.ralvevex.app11508.recycler.adapter.booking.staff.VioletBookingStaffAdapter
import com.ralvevex.app11508.recycler.adapter.booking.time.VioletBookingTimeAdapter
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

class VioletBookingCalendarFragment : BaseTimeSelectableBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    private val statusBar: View by view(this, R.id.status_bar_stub_view)
    private val backgroundView: View by view(this, R.id.background_view)
    private val emptyLabel: TextView by view(this, R.id.empty_label)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, so the base fragment's own view setup happens first.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews() {
        super.initViews()

        // The arrows are tinted white so they stand out on the brand-colored background set below.
        colorizeDrawable(arrowLeft.drawable, Color.WHITE)
        colorizeDrawable(arrowRight.drawable, Color.WHITE)

        // One brand color is applied to the background, the date list and the empty label so they
        // read as a single surface.
        val brandColor = menuController.getBrandColor()
        backgroundView.setBackgroundColor(brandColor)
        datesRv.setBackgroundColor(brandColor)
        emptyLabel.setBackgroundColor(brandColor)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun getStaffAdapter() = VioletBookingStaffAdapter(menuController, onBookingStaffItemClick)

    override fun getDatesAdapter() = VioletBookingDateAdapter(onBookingDateClick)

    override fun initTimesRecycler() {
        timesRv.apply {
            layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
            // The adapter is kept in bookingTimesAdapter as well as attached to the list, so that
            // field and the recycler share one instance.
            bookingTimesAdapter = VioletBookingTimeAdapter(menuController, onBookingTimeClick)
            adapter = bookingTimesAdapter
        }
    }

    override fun getLayoutRes() = R.layout.fragment_booking_calendar_violet

    companion object {
        val TAG: String = VioletBookingCalendarFragment::class.java.simpleName

        fun newInstance(serviceId: Int, categoryName: String, description: String,
                        additionalServiceIds: List<Int>): VioletBookingCalendarFragment {
            return VioletBookingCalendarFragment().apply {
                val args = Bundle()
                args.putInt("EXTRA_SERVICE_ID", serviceId)
                args.putString("EXTRA_SERVICE_CATEGORY_NAME", categoryName)
                args.putString("EXTRA_DESCRIPTION", description)
                // The list is copied into an ArrayList because putIntegerArrayList accepts only
                // that type.
                args.putIntegerArrayList("EXTRA_ADDITIONAL_SERVICE_IDS", ArrayList(additionalServiceIds))
                arguments = args
            }
        }
    }
}
