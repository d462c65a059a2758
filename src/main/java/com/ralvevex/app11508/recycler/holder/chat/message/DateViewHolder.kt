/*
 * Renders a chat date row: bind formats a DateItem's date into the chat_date text view.
 */
package com.ralvevex.app11508.recycler.holder.chat.message

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.DateItem
import com.ralvevex.app11508.util.getDefaultDateWithDefaultLocale

import org.joda.time.LocalDateTime

class DateViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    private val chatDate: TextView = itemView.findViewById(R.id.chat_date)

    fun bind(dateItem: DateItem) {
        // Joda reads the Date's fields in the default time zone, giving the local date-time the
        // formatter takes.
        val time = LocalDateTime.fromDateFields(dateItem.date)
        chatDate.text = getDefaultDateWithDefaultLocale(time)
    }

}
