/*
 * Declares the factories a concrete template must supply for booking screens and list rows.
 * Callers see only the Base* fragment and view holder return types, while the subclass picks the
 * concrete types and layouts. The class keeps no state, so each call returns whatever the subclass
 * builds from the arguments. The fragment factories take the ids and text each screen needs, and
 * all three view holder factories take a parent ViewGroup plus a MenuController.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app11508.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app11508.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app11508.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app11508.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate {
    /**
     * Because the annotation is on the getter, lint expects every override to return a layout
     * resource id rather than an arbitrary Int.
     */
    @get:LayoutRes
    abstract val bookingCategoryLayoutRes: Int
    abstract fun createCategoryFragment(): BaseBookingCategoryFragment
    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment
    abstract fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>): BaseBookingCalendarFragment
    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseAdditionalServiceViewHolder
    abstract fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BaseBookingConfirmServiceViewHolder
    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
