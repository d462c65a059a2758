package com.ralvevex.app11508.component.notification

/**
 * Push notification types
 */
object NotificationIds {

    /**
     * receive purchase status change notification
     */

    /**
     * purchase status changed to returned (credit card only)
     */
    const val CHANGE_PURCHASE_STATUS_TO_RETURNED_ONLY_BY_CREDIT_CART = 0

    /**
     * purchase status changed to in progress
     */
    const val CHANGE_PURCHASE_STATUS_TO_IN_PROGRESS = 1

    /**
     * purchase status changed to delivered
     */
    const val CHANGE_PURCHASE_STATUS_TO_DELIVERED = 2

    /**
     * purchase status changed to returned
     */
    const val CHANGE_PURCHASE_STATUS_TO_RETURNED = 3


    /**
     * receive booking status change notification
     */

    /**
     * you received reminder about booking
     */
    const val REMINDER_FOR_BOOKING = 4

    /**
     * your booking has been canceled
     */
    const val CANCEL_BOOKING = 5

    /**
     * your booking has been completed
     */
    const val COMPLETED_BOOKING = 6


    /**
     * receive message push notification
     */

    /**
     * you received new feed from admin or super
     */
    const val NEW_FEED_BY_ADMIN_OR_SUPER = 7

    /**
     * admin added booking, and you should see it
     */
    const val NEW_BOOKING_BY_ADMIN = 8

    /**
     * Geektracker sent you a new message
     */
    const val GEEK_TRACKER_MESSAGE = 10

    /**
     * You got new message in chat
     */
    const val NEW_CHAT_MESSAGE = 11
}
