/*
 * Runs calendar changes behind a runtime permission request. Each public call builds a new
 * PermissionHelper for the read and write calendar permissions. Only its granted path runs the
 * insert or delete, using the fragment's context. The helper is kept in a field so results
 * forwarded later can reach it, and both callbacks clear it. An insert first picks a visible
 * calendar and then writes one event; a delete removes every event whose description equals the
 * reference number.
 */
package com.ralvevex.app11508.util

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.provider.CalendarContract

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper

import org.joda.time.LocalDateTime

import java.util.TimeZone

/**
 * Mirrors booked appointments in the device calendar: one event per appointment, from its booking
 * time for its whole duration, found again by its reference number. The fragment must forward its
 * permission results to onRequestCalendarPermissionsResult. The finish action runs whether or not
 * the calendar could be changed.
 */
class CalendarHelper(private val fragment: Fragment) {

    /**
     * Holds only the request in flight. A second call before a result arrives replaces it, so
     * later forwarded results reach only the newer request.
     */
    private var permissionHelper: PermissionHelper? = null

    fun requestPermissionAndInsertToAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) {
        requestCalendarPermissions(onFinished) { insertEvent(it, appointment) }
    }

    fun requestPermissionAndDeleteFromAndroidCalendar(appointment: AppointmentModel, onFinished: () -> Unit) {
        requestCalendarPermissions(onFinished) { deleteEvents(it, appointment) }
    }

    fun onRequestCalendarPermissionsResult(requestCode: Int, grantResults: IntArray) {
        // Results that arrive while no request is pending are ignored.
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestCalendarPermissions(onFinished: () -> Unit, action: (Context) -> Unit) {
        permissionHelper = PermissionHelper(CALENDAR_PERMISSIONS,
            object : OnPermissionGrantedListener {
                override fun onPermissionGranted() {
                    // Cleared before the action runs, so a result forwarded again for a finished
                    // request goes nowhere.
                    permissionHelper = null
                    // A detached fragment has no context, so nothing is changed, but onFinished
                    // still runs.
                    fragment.context?.let { context ->
                        // A device without a writable calendar just keeps no copy.
                        try {
                            action(context)
                        } catch (e: RuntimeException) {
                        }
                    }
                    // Runs after the action, whether it succeeded, threw or was skipped.
                    onFinished()
                }
            },
            object : OnPermissionDeniedListener {
                override fun onPermissionDenied() {
                    permissionHelper = null
                    onFinished()
                }
            })
        permissionHelper!!.attemptRequestPermissions(fragment)
    }

    private fun insertEvent(context: Context, appointment: AppointmentModel) {
        // With no visible calendar no event is written, and the caller's onFinished still runs.
        val calendarId = findCalendarId(context) ?: return
        val start = appointment.bookingDate.toMillis()
        // The title lists the service names separated by commas and skips unnamed ones. For
        // example, 'Cut' and 'Wash' give 'Cut, Wash'; no services give an empty title.
        val title = appointment.appointmentServices.orEmpty().mapNotNull { it.name }.joinToString(", ")
        val values = ContentValues().apply {
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            put(CalendarContract.Events.TITLE, title)
            // The reference number is stored as the description, which is the field deleteEvents
            // matches on.
            put(CalendarContract.Events.DESCRIPTION, appointment.referenceNumber)
            put(CalendarContract.Events.DTSTART, start)
            // Duration is in minutes. For example, 45 gives an end 45 × 60,000 = 2,700,000 ms
            // after the start.
            put(CalendarContract.Events.DTEND, start + appointment.duration * MILLIS_IN_MINUTE)
            // toMillis converts the local date-time using the device's default zone, so the event
            // records that same zone.
            put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
        }
        context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
    }

    private fun deleteEvents(context: Context, appointment: AppointmentModel) {
        // Without a reference number nothing is deleted, since there is nothing to match on.
        val referenceNumber = appointment.referenceNumber ?: return
        // Every event with this description is removed, so duplicates from repeated inserts all
        // go.
        context.contentResolver.delete(CalendarContract.Events.CONTENT_URI,
            "${CalendarContract.Events.DESCRIPTION} = ?", arrayOf(referenceNumber))
    }

    /**
     * The first calendar the user can see, or null when there is none.
     */
    private fun findCalendarId(context: Context): Long? {
        // A null cursor from the resolver counts as no calendar.
        val cursor = context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID), "${CalendarContract.Calendars.VISIBLE} = ?",
            arrayOf("1"), null) ?: return null
        // use closes the cursor on every path, and only the first visible calendar's id is taken.
        return cursor.use { if (it.moveToFirst()) it.getLong(0) else null }
    }

    private fun LocalDateTime.toMillis(): Long = toDate().time

    companion object {
        /**
         * Both permissions are asked for together: finding a calendar needs read access, and
         * inserting or deleting needs write access.
         */
        private val CALENDAR_PERMISSIONS = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        private const val MILLIS_IN_MINUTE = 60_000L
    }
}
