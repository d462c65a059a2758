/*
 * Action and extra-key strings that chat notification intents use to hand MenuActivity the opened
 * message.
 */
package com.ralvevex.app11508.component.notification

object NotificationIntentConstants {
    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"
}
