/*
 * Supplies the Blueberry variants of the booking flow: fragments for category, service, calendar
 * and confirmation steps, and view holders inflated from Blueberry-specific layouts. Each factory
 * builds a new object on every call from the arguments it receives. The class holds no state, so
 * one instance can serve any number of callers.
 */
package com.ralvevex.app11508.model.template.blueberry

import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app11508.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app11508.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app11508.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app11508.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app11508.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app11508.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): BlueberryBookingCategoryFragment {
        return BlueberryBookingCategoryFragment.newInstance()
    }

    /**
     * Both arguments go straight into newInstance; this template adds nothing to them.
     */
    override fun createServicesFragment(categoryId: Int, categoryName: String): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * This getter has no backing field, so every read evaluates to the same Blueberry layout
     * constant.
     */
    override val bookingCategoryLayoutRes: Int get() {
        return R.layout.item_booking_category_blueberry
    }

    /**
     * Each holder factory inflates a Blueberry layout from parent and pairs the resulting view
     * with menuController. The confirm-service and payment-type holders below follow the same
     * pattern.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            BlueberryAdditionalServiceViewHolder {
        return BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController):
            BlueberryBookingConfirmServiceViewHolder {
        val itemView = parent.inflate(R.layout.item_booking_confirm_service_blueberry)
        return BlueberryBookingConfirmServiceViewHolder(itemView, menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder {
        return BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)
    }

    /**
     * additionalServiceIds is forwarded exactly as received, so an empty list reaches the calendar
     * fragment unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>): BlueberryBookingCalendarFragment {
        return BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)
    }

    /**
     * The chosen calendar slot and staff id are handed on together. This template does not check
     * that the staff member belongs to that slot.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BlueberryBookingConfirmFragment {
        return BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)
    }
}
