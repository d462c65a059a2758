package com.ralvevex.app11508.fragment.booking.category

import com.ralvevex.app11508.R

/**
 * Booking categories in the Violet style: essential toolbar and status bar, banner rows.
 */
class VioletBookingCategoryFragment : BaseEssentialStyleBookingCategoryFragment() {

    override fun getLayoutRes() = R.layout.fragment_booking_category_violet

    companion object {
        fun newInstance(): VioletBookingCategoryFragment = VioletBookingCategoryFragment()
    }
}
