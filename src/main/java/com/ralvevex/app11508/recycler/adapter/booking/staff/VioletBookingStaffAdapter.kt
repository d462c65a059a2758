/*
 * Violet variant of the staff picker. It only names the two row layouts, and
 * BaseBookingStaffAdapter handles binding, selection and click reporting.
 */
package com.ralvevex.app11508.recycler.adapter.booking.staff

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Staff picker rows in the Violet style.
 */
class VioletBookingStaffAdapter(
    menuController: MenuController,
    onBookingStaffItemClick: (staffId: Int, position: Int) -> Unit
) : BaseBookingStaffAdapter(menuController, onBookingStaffItemClick) {

    /**
     * Layout for row 0, the any-staff row; the next line gives the layout for every staff row.
     */
    override fun getAnyStaffLayoutRes() = R.layout.item_booking_staff_any_violet

    override fun getStaffLayoutRes() = R.layout.item_booking_staff_violet
}
