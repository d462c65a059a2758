/*
 * Base for calendar screens where the user picks a date and then a time slot, using a
 * SubstanceBookingCalendarPresenter. The click lambdas keep the adapters' selection and
 * presenter.selectedCalendarItem in step: picking a date or staff member clears the chosen time
 * and sets the item to null, while picking a time stores it. The month arrows reselect the first
 * date before the presenter is told about the arrow. Subclasses must assign bookingTimesAdapter
 * before any click lambda runs or setFreeTimes is called.
 */
package com.ralvevex.app11508.fragment.booking.calendar.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.calendar.BookingCalendarContract
import com.ralvevex.app11508.fragment.booking.calendar.presenter.SubstanceBookingCalendarPresenter
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.adapter.booking.time.BaseSelectableBookingTimeAdapter
import com.ralvevex.app11508.recycler.decoration.BookingSubstanceSpaceItemDecoration
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg

import org.joda.time.LocalDateTime

import timber.log.Timber

abstract class BaseTimeSelectableBookingCalendarFragment : BaseBookingCalendarFragment(), BookingCalendarContract.SubstanceView {

    protected val arrowLeft by view<ImageView>(R.id.calendar_arrow_left)
    protected val arrowRight by view<ImageView>(R.id.calendar_arrow_right)
    protected val containerRecyclerDates by view<LinearLayout>(R.id.container_recyclers_dates)

    /**
     * Assigned by the subclass, for example in initTimesRecycler; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var bookingTimesAdapter: BaseSelectableBookingTimeAdapter

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initViews()
    }

    /**
     * Overrides must call super, otherwise the next button loses its brand gradient background.
     */
    @CallSuper
    protected open fun initViews() {
        val res = resources
        nextBtn.background = res.substanceButtonBg(menuController.brandGradient)
    }

    override fun getBookingCalendarPresenter(serviceId: Int, additionalServiceIds: List<Int>) =
            SubstanceBookingCalendarPresenter(this, menuController, serviceId, additionalServiceIds)

    override fun initDatesRecycler() {
        super.initDatesRecycler()
        datesRv.addItemDecoration(BookingSubstanceSpaceItemDecoration(context))
    }

    /**
     * The presenter's item is cleared before setSelectedDatePosition and onBookingDateClicked run,
     * so the presenter never sees the old date's time while it handles the new date.
     */
    protected val onBookingDateClick: (Int) -> Unit = { position ->
        bookingDatesAdapter.selectItem(position)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
        presenter.setSelectedDatePosition(position)
        presenter.onBookingDateClicked()
    }

    /**
     * Only the time selection changes here; the selected date stays as it is.
     */
    protected val onBookingTimeClick: (CalendarItem, Int) -> Unit = { item: CalendarItem, position: Int ->
        bookingTimesAdapter.selectItem(position)
        presenter.selectedCalendarItem = item
    }

    /**
     * Runs the inherited staff handling first, then drops any chosen time and clears the
     * presenter's item.
     */
    override val onBookingStaffItemClick: (Int, Int) -> Unit = { staffId, position ->
        super.onBookingStaffItemClick.invoke(staffId, position)
        bookingTimesAdapter.unSelectAll()
        presenter.selectedCalendarItem = null
    }

    override fun initListeners() {
        super.initListeners()
        // switching the month selects the first date again
        arrowLeft.setOnClickListener {
            // Skipped when no dates are loaded, so position 0 is selected only if it exists; the
            // presenter is notified either way.
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowLeftClicked()
        }

        arrowRight.setOnClickListener {
            if (bookingDatesAdapter.itemCount > 0) {
                onBookingDateClick(0)
            }
            presenter.onArrowRightClicked()
        }
    }

    /**
     * An empty list hides the whole dates container and leaves the adapter's previous dates
     * untouched. A non-empty list replaces the dates and scrolls back to the first one.
     */
    override fun setMonthDates(dates: List<LocalDateTime>) {
        containerRecyclerDates.setVisible(dates.isNotEmpty())

        if (dates.isNotEmpty()) {
            bookingDatesAdapter.setDates(dates)
            datesRv.scrollToPosition(0)
        }
    }

    override fun setFreeTimes(items: List<CalendarItem>) {
        bookingTimesAdapter.setItems(items)
    }
}
