/*
 * Drives the staff picker rows. Row 0 is the any-staff row and each row p above it shows staffs[p
 * - 1], so an empty staff list still shows one row. lastSelectedPosition changes only when the
 * caller runs selectItem, and a click only passes the staff id and position to
 * onBookingStaffItemClick. Subclasses supply the two row layouts.
 */
package com.ralvevex.app11508.recycler.adapter.booking.staff

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.presenter.BaseBookingCalendarPresenter
import com.ralvevex.app11508.model.booking.Staff
import com.ralvevex.app11508.recycler.holder.booking.staff.BaseBookingStaffViewHolder
import com.ralvevex.app11508.recycler.holder.booking.staff.BookingStaffAnyViewHolder
import com.ralvevex.app11508.recycler.holder.booking.staff.BookingStaffDefaultViewHolder

/**
 * Staff picker of the calendar screen. Position 0 is "any staff member", reported with
 * NO_SELECTED_STAFF_ID and selected at first; the staff follow it. Subclasses supply the row
 * layouts of their style.
 */
abstract class BaseBookingStaffAdapter(
    protected val menuController: MenuController,
    private val onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit
) : RecyclerView.Adapter<BaseBookingStaffViewHolder>() {

    private val staffs = mutableListOf<Staff>()
    /**
     * Starts at row 0, so the any-staff row shows as selected before any click.
     */
    private var lastSelectedPosition = ANY_STAFF_POSITION

    @LayoutRes
    protected abstract fun getAnyStaffLayoutRes(): Int

    @LayoutRes
    protected abstract fun getStaffLayoutRes(): Int

    fun setBookingStaffs(staffs: List<Staff>) {
        this.staffs.clear()
        this.staffs.addAll(staffs)
        notifyDataSetChanged()
    }

    /**
     * Rebinds both the new and the previous row so only one shows as selected; moving from 0 to 3
     * rebinds rows 3 and 0. A click does not call this by itself.
     */
    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    /**
     * One extra row for any-staff, so three staff give four rows.
     */
    override fun getItemCount() = staffs.size + 1

    override fun getItemViewType(position: Int) =
        if (position == ANY_STAFF_POSITION) TYPE_ANY_STAFF else TYPE_STAFF

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingStaffViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ANY_STAFF) {
            BookingStaffAnyViewHolder(inflater.inflate(getAnyStaffLayoutRes(), parent, false), menuController)
        } else {
            BookingStaffDefaultViewHolder(inflater.inflate(getStaffLayoutRes(), parent, false), menuController)
        }
    }

    override fun onBindViewHolder(holder: BaseBookingStaffViewHolder, position: Int) {
        val isSelected = lastSelectedPosition == position
        if (holder is BookingStaffDefaultViewHolder) {
            // Shifted by one because row 0 is the any-staff row, so row 1 shows staffs[0].
            val staff = staffs[position - 1]
            holder.bind(staff, isSelected)
            // The staff and position are taken when the row is bound and are reported unchanged on
            // click.
            holder.itemView.setOnClickListener { onBookingStaffItemClick(staff.id, position) }
        } else {
            holder.bind(isSelected)
            holder.itemView.setOnClickListener {
                onBookingStaffItemClick(BaseBookingCalendarPresenter.NO_SELECTED_STAFF_ID, position)
            }
        }
    }

    /**
     * ANY_STAFF_POSITION and TYPE_ANY_STAFF are both 0 but stand for a row index and a view type.
     */
    companion object {
        private const val ANY_STAFF_POSITION = 0
        private const val TYPE_ANY_STAFF = 0
        private const val TYPE_STAFF = 1
    }
}
