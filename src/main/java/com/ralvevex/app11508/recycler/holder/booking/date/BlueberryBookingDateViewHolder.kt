/*
 * Date cell that shows the day of the month and tints both text views, using the menu controller's
 * brand color for highlighted cells and a fixed grey for the rest.
 */
package com.ralvevex.app11508.recycler.holder.booking.date

import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import org.joda.time.LocalDateTime

class BlueberryBookingDateViewHolder(private val root: View, private val menuController: MenuController) : BaseBookingDateViewHolder(root) {

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        dateView.text = date.dayOfMonth.toString()
        // The cell at adapter position 0 always gets the brand color, even when it is not
        // selected; every other cell is highlighted only while selected.
        if (adapterPosition == 0 || isSelected) {
            colorifyViews(menuController.getBrandColor())
        } else {
            colorifyViews(ContextCompat.getColor(root.context, R.color.text_blue_grey_700))
        }
    }

    private fun colorifyViews(color: Int) {
        dayOfWeekView.setTextColor(color)
        dateView.setTextColor(color)
    }
}
