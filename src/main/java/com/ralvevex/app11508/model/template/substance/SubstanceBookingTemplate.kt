/*
 * Supplies the Substance look of the booking flow. It provides one fragment for each step
 * (category, services, calendar and confirmation) and view holders for additional-service,
 * confirmed-service and payment-type rows. Each fragment factory passes its ids, names and
 * selections unchanged to the matching newInstance. Each view holder is inflated from a
 * Substance-only layout using the given parent and receives the MenuController.
 */
package com.ralvevex.app11508.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app11508.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app11508.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app11508.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11508.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app11508.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app11508.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment =
            SubstanceBookingCategoryFragment.newInstance()

    /**
     * The category id and name go straight into the services fragment, so the value chosen here is
     * what that screen is opened with.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment =
            SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * The additional-service ids list is forwarded as given, including when it is empty.
     */
    override fun createCalendarFragment(serviceId: Int,
                                        categoryName: String,
                                        description: String,
                                        additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment =
            SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    /**
     * The chosen calendar slot and staff id are handed to the confirmation step unchanged.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment =
            SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * The parent only supplies the inflation context and layout params; the holder is built around
     * the inflated item view.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder =
            SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder =
            SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder =
            SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)

    /**
     * This is a getter, so each read returns the same constant layout id rather than a stored
     * field.
     */
    override val bookingCategoryLayoutRes: Int get() = R.layout.item_booking_category_substance
}
