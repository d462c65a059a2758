package com.ralvevex.app11508.model.settings.appstyle

import org.joda.time.ReadablePartial
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

/**
 * How times of day are shown: 24-hour or 12-hour clock.
 */
enum class TimeFormat(val formatter: DateTimeFormatter) {
    H24(DateTimeFormat.forPattern("HH:mm")),
    H12(DateTimeFormat.forPattern("hh:mm a"));

    fun format(time: ReadablePartial): String = formatter.print(time)
}
