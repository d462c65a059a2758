/*
 * Shows one booked service from an appointment: its name with duration, its formatted price, and
 * the day and time range of its slot.
 */
package com.ralvevex.app11508.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.history.appointment.AppointmentService
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.getBookingConfirmServiceTime
import com.ralvevex.app11508.util.getWeekDate

class MyBookingServiceViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val serviceNameWithDuration = root.findViewById<TextView>(R.id.service_name_with_duration)
    private val servicePrice = root.findViewById<TextView>(R.id.service_price)
    private val serviceTimeDay = root.findViewById<TextView>(R.id.service_time_day)
    private val serviceTimeHour = root.findViewById<TextView>(R.id.service_time_hour)

    fun bindModel(model: AppointmentService) {
        // The duration is joined to the localized minutes string with no space. For example, name
        // "Cut" with duration 30 gives "Cut, 30" followed directly by the MIN text.
        val min = serviceNameWithDuration.resources.getString(R.string.MIN)
        serviceNameWithDuration.text = "${model.name}, ${model.duration}$min"
        servicePrice.text = formatPrice(model.price.currency, model.price.value)
        serviceTimeDay.text = model.startDate.getWeekDate()
        // The hour view shows a range built from both the start and end dates, while the day view
        // above uses only the start date.
        serviceTimeHour.text = model.startDate.getBookingConfirmServiceTime(model.endDate)
    }
}
