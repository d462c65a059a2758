/*
 * Uses the base time-slot binding unchanged: the first time plus the selection overlay.
 */
package com.ralvevex.app11508.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app11508.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(
    root: View,
    timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat)
