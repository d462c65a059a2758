package com.ralvevex.app11508.fragment.booking.category

import com.ralvevex.app11508.R

/**
 * Booking categories in the Blueberry style: essential toolbar and status bar, large image rows.
 */
class BlueberryBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes() = R.layout.fragment_booking_category_blueberry

    companion object {
        fun newInstance(): BlueberryBookingCategoryFragment = BlueberryBookingCategoryFragment()
    }
}
