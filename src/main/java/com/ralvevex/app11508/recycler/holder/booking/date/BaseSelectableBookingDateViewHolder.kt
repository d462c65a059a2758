/*
 * Adds a selection marker to the date cell: after the base binding, an image view is shown or
 * hidden to match the selected flag.
 */
package com.ralvevex.app11508.recycler.holder.booking.date

import android.view.View
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import org.joda.time.LocalDateTime

abstract class BaseSelectableBookingDateViewHolder(root: View) : BaseBookingDateViewHolder(root) {

    private val selectedView: ImageView by view(R.id.selected_view)

    override fun bind(date: LocalDateTime, isSelected: Boolean) {
        super.bind(date, isSelected)
        // Set on every bind, so a recycled holder never keeps the marker from its previous date.
        selectedView.setVisible(isSelected)
    }
}
