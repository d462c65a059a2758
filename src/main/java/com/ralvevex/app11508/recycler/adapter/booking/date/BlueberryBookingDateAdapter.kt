/*
 * A date adapter that inflates the blueberry date row and passes menuController to its holder.
 * Binding and selection come unchanged from BaseBookingDateAdapter, and no click listener is
 * attached here.
 */
package com.ralvevex.app11508.recycler.adapter.booking.date

import android.view.LayoutInflater
import android.view.ViewGroup

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.holder.booking.date.BaseBookingDateViewHolder
import com.ralvevex.app11508.recycler.holder.booking.date.BlueberryBookingDateViewHolder

class BlueberryBookingDateAdapter(private val menuController: MenuController) : BaseBookingDateAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseBookingDateViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_booking_date_blueberry, parent, false)
        return BlueberryBookingDateViewHolder(view, menuController)
    }
}
