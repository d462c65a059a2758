/*
 * Marks a single day with the given drawable as its background. The day is the date on which the
 * decorator was created.
 */
package com.ralvevex.app11508.fragment.events.calendar

import android.graphics.drawable.Drawable
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import java.util.Date

class CircleCalendarDecorator(private val icon: Drawable): DayViewDecorator {

    /**
     * Set once at construction and never updated, so it stays on that day even after midnight
     * passes.
     */
    private var currentDay = CalendarDay.from(Date())

    override fun shouldDecorate(day: CalendarDay): Boolean = day == currentDay

    override fun decorate(view: DayViewFacade) {
        view.setBackgroundDrawable(icon)
    }
}
