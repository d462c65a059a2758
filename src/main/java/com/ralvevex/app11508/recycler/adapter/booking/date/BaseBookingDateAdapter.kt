/*
 * Base class for adapters that show a list of dates with one position marked as selected.
 * Subclasses supply the row holder and may add click handling, and they call super so that binding
 * still happens.
 */
package com.ralvevex.app11508.recycler.adapter.booking.date

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.recycler.holder.booking.date.BaseBookingDateViewHolder

import org.joda.time.LocalDateTime

abstract class BaseBookingDateAdapter : RecyclerView.Adapter<BaseBookingDateViewHolder>() {

    /**
     * The selection starts at 0, so after the first setDates the first row draws as selected
     * without any call to selectItem.
     */
    private var lastSelectedPosition = FIRST_SELECTED_POSITION
    protected val dates = mutableListOf<LocalDateTime>()

    fun setDates(dates: List<LocalDateTime>) {
        this.dates.clear()
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    fun addDates(dates: List<LocalDateTime>) {
        this.dates.addAll(dates)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = dates.size

    /**
     * Compares only dayOfYear and ignores year and time. It returns the index of the first match,
     * or -1 when there is none. For example, if index 3 holds a date whose dayOfYear is 32, any
     * date with dayOfYear 32 gives 3.
     */
    fun getItemPositionByValue(date: LocalDateTime): Int {
        return dates
                .firstOrNull { it.dayOfYear == date.dayOfYear }
                ?.run { dates.indexOf(this) } ?: -1
    }

    fun getDateByPosition(position: Int) = dates[position]

    @CallSuper
    override fun onBindViewHolder(holder: BaseBookingDateViewHolder, position: Int) {
        holder.bind(dates[position], lastSelectedPosition == position)
    }

    fun selectItem(position: Int) {
        notifyItemChanged(position)
        notifyItemChanged(lastSelectedPosition)
        lastSelectedPosition = position
    }

    companion object {

        const val FIRST_SELECTED_POSITION = 0
    }
}
