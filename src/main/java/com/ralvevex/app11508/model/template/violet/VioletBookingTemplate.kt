/*
 * Supplies the violet versions of the booking screens and list rows by overriding
 * AbstractBookingTemplate, and holds no state of its own. Each fragment factory passes its
 * arguments straight to the matching newInstance. The choices made on one screen become the
 * arguments of the next: category id and name, then service id, description and additional service
 * ids, then the calendar item and staff id. Each view holder is built from a violet item layout
 * inflated against the given parent, together with the MenuController.
 */
package com.ralvevex.app11508.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app11508.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app11508.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app11508.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11508.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app11508.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app11508.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    /**
     * Layout for one category row. It is a getter, so the constant is returned on each access
     * rather than stored in a field of the template.
     */
    override val bookingCategoryLayoutRes: Int get() =
        R.layout.item_booking_category_violet

    override fun createCategoryFragment(): VioletBookingCategoryFragment =
        VioletBookingCategoryFragment.newInstance()

    /**
     * The category name chosen on the category screen is passed along so the services screen
     * receives it with the id.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): VioletBookingServicesFragment =
        VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * additionalServiceIds is forwarded as given. An empty list reaches the calendar screen
     * unchanged, with no filtering or defaulting here.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>): VioletBookingCalendarFragment =
        VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): VioletBookingConfirmFragment =
        VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * The view holder factories below share one shape: inflate the violet row layout into the
     * parent's context, then construct the holder with it and the MenuController.
     */
    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletBookingConfirmServiceViewHolder =
        VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)

    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletAdditionalServiceViewHolder =
        VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder =
        VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)

}
