/*
 * Turns incoming push payloads, given as a Map or a Bundle, into system notifications. The numeric
 * type field picks the path. Every type except NEW_CHAT_MESSAGE becomes a text notification whose
 * id is that type. A chat message is decoded from JSON and counted as unread. It is then shown
 * under one shared id unless it is the user's own, comes from a chat excluded through
 * unregisterChat, was already shown, or the account has notifications off. Both paths use the same
 * channel, brand-coloured lights, default sound and a PendingIntent that opens MenuActivity. The
 * handler keeps the excluded chat ids and the shown message ids in memory for as long as it lives.
 */
package com.ralvevex.app11508.component.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.stat.UnreadMessagesConfig
import com.ralvevex.app11508.model.chat.chatmember.getFullName
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.imageUrl
import com.google.gson.Gson
import com.squareup.picasso.Picasso

import java.io.IOException

import timber.log.Timber

class NotificationHandler(private val context: Context,
                          private val accountManager: AccountManager,
                          private val menuConfigStorage: MenuConfigStorage,
                          private val appConfigStorage: AppConfigStorage,
                          private val gson: Gson,
                          private val unreadMessagesConfig: UnreadMessagesConfig) {

    /**
     * Resolved once when the handler is built, then reused as the sound of both notification
     * kinds.
     */
    private val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

    private val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Built only when the first GEEK_TRACKER_MESSAGE notification needs it, then kept for later
     * ones.
     */
    private val geekAppsLogo: Bitmap by lazy {
        val resources = context.resources
        val widthLarge = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
        val heightLarge = resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
        val logoBitmap = BitmapFactory.decodeResource(resources, R.drawable.ic_notification)
        // createBitmap takes the width first, so heightLarge, read from the width dimension, is
        // the bitmap's width and widthLarge is its height.
        val largeIcon = Bitmap.createBitmap(heightLarge, widthLarge, Bitmap.Config.ARGB_8888)
        val backgroundCanvas = Canvas(largeIcon)
        // Half the shorter side, so the circle touches the shorter edges; for a 64 by 64 px icon
        // it is centred at (32, 32) with radius 32.
        val baseRadius = Math.min(heightLarge / 2, widthLarge / 2)
        val paint = Paint().apply {
            color = provideBrandColor()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            backgroundCanvas.drawCircle((heightLarge / 2).toFloat(), (widthLarge / 2).toFloat(), baseRadius.toFloat(), paint)
        } else {
            // Before Lollipop the whole bitmap is filled with the brand colour instead of a
            // circle.
            backgroundCanvas.drawRect(0f, 0f, heightLarge.toFloat(), widthLarge.toFloat(), paint)
        }
        // The logo is scaled to 65% of each side and centred: on a 64 px icon it becomes 41 px
        // (41.6 truncated) and is drawn at offset (64 - 41) / 2 = 11.
        val scaleFactor = 0.65

        val newLogoBitmap = Bitmap.createScaledBitmap(logoBitmap, (heightLarge * scaleFactor).toInt(),
            (widthLarge * scaleFactor).toInt(), false)
        backgroundCanvas.drawBitmap(newLogoBitmap, ((backgroundCanvas.width - newLogoBitmap.width) / 2).toFloat(),
            ((backgroundCanvas.height - newLogoBitmap.height) / 2).toFloat(), null)
        largeIcon
    }

    /**
     * Chat ids whose messages are counted but not shown; unregisterChat adds an id and
     * registerChat removes it, and an empty set lets every chat notify.
     */
    private val excludedChatIds = HashSet<String>()

    /**
     * Ids of chat messages already shown. Nothing in this class removes an id, so each message id
     * is shown at most once while this handler lives.
     */
    private val receivedMessageIds = HashSet<Int>()

    /**
     * Decoded from resources again on every access, unlike geekAppsLogo, which is built once.
     */
    private val kramerLargeIcon: Bitmap
        get() {
            val bmpOptions = BitmapFactory.Options()
            bmpOptions.outHeight = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_height)
            bmpOptions.outWidth = context.resources.getDimensionPixelSize(android.R.dimen.notification_large_icon_width)
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_kramer_notification_large, bmpOptions)
        }

    /**
     * A null or empty map is ignored. A missing or non-numeric type makes Integer.parseInt throw
     * NumberFormatException out of this method.
     */
    fun post(data: Map<String, String>?) {
        if (data == null || data.isEmpty()) {
            return
        }

        var notificationId = Integer.parseInt(data[TYPE_EXTRA])
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val notificationData = data[DATA_EXTRA]
            val id = data[ID_EXTRA]
            Timber.d("post notificationId=$notificationId, data=$notificationData, id=$id")
            // The type doubles as the notification id, so a newer push of the same type replaces
            // the earlier one on screen.
            show(notificationId, notificationData, id)
        } else {
            // A payload that Gson cannot parse yields null and is dropped after a warning is
            // logged.
            parseJsonField(data[CHAT_MESSAGE_EXTRA], ChatMessage::class.java)?.let(::postChatMessage)
        }
    }

    /**
     * Routes the same way as the Map overload, but only null is rejected: a Bundle without a type
     * gives getString null and parseInt throws.
     */
    fun post(data: Bundle?) {
        Timber.d("post $data")
        if (data == null) {
            return
        }

        val notificationId = Integer.parseInt(data.getString(TYPE_EXTRA))
        if (notificationId != NotificationIds.NEW_CHAT_MESSAGE) {
            val notificationData = data.getString(DATA_EXTRA)
            val id = data.getString(ID_EXTRA)
            Timber.d("post notificationId=$notificationId, data=$notificationData, id=$id")
            show(notificationId, notificationData, id)
        } else {
            parseJsonField(data.getString(CHAT_MESSAGE_EXTRA), ChatMessage::class.java)
                ?.let(::postChatMessage)
        }
    }

    /**
     * On Android O and later the channel is created before each post; creating it again with the
     * same id does not add a second channel.
     */
    private fun show(notificationId: Int, data: String?, id: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = createBasicNotification(notificationId)
            .setContentTitle(context.getString(R.string.app_name))
            .setSmallIcon(R.drawable.ic_notification_bell)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(data))
            .setContentText(data)
            .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
            .setAutoCancel(true)
            .setSound(defaultSoundUri)
            .setChannelId(CHANNEL)
            .setContentIntent(pushNotificationContentPendingIntent(notificationId, data, id))

        // For the Kramer app both icons are replaced, which also overrides the geek logo that
        // createBasicNotification may have set.
        if (appConfigStorage.isKramerApp()) {
            notificationBuilder.setSmallIcon(R.drawable.ic_kramer_notification_small)
                .setLargeIcon(kramerLargeIcon)
        }

        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    /**
     * Any exception from Gson is logged and turned into null, so callers need only a null check;
     * Gson also returns null for a null string.
     */
    private fun <T> parseJsonField(json: String?, classOfType: Class<T>): T? {
        return try {
            gson.fromJson(json, classOfType)
        } catch (e: Exception) {
            Timber.w(e)
            null
        }
    }

    /**
     * The unread counter is raised before any check, so own messages and messages from excluded
     * chats are still counted; a message without a conversationId is not counted.
     */
    fun postChatMessage(message: ChatMessage) {
        message.conversationId?.let { unreadMessagesConfig.increaseCounter(it) }
        if (message.isOwn || excludedChatIds.contains(message.conversationId)) {
            return
        }
        // With no stored account or no settings, notifications default to off.
        val showAccountNotifications = accountManager.restoreAccount()?.accountSettings?.showNotifications ?: false
        if (showAccountNotifications) {
            show(message)
        }
    }

    /**
     * Only GEEK_TRACKER_MESSAGE gets a large icon here, which builds geekAppsLogo on first use;
     * every other type starts from a plain builder.
     */
    private fun createBasicNotification(notificationId: Int): NotificationCompat.Builder {
        val notificationBuilder = NotificationCompat.Builder(context)
        if (notificationId == NotificationIds.GEEK_TRACKER_MESSAGE) {
            notificationBuilder.setLargeIcon(geekAppsLogo)
        }
        return notificationBuilder
    }

    private fun show(chatMessage: ChatMessage) {
        Timber.d("show(message = [$chatMessage])")
        if (receivedMessageIds.contains(chatMessage.id)) {
            Timber.d("message has already been shown")
            return
        }

        // The id is recorded before the avatar loads, so a redelivery of the same message is not
        // shown again.
        receivedMessageIds.add(chatMessage.id)

        val user = chatMessage.owner

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(CHANNEL, CHAT, NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        val notificationBuilder = NotificationCompat.Builder(context)
            .setContentTitle(user.getFullName())
            .setSmallIcon(R.drawable.ic_message)
            .setLights(provideBrandColor(), LIGHTS_ON_MS, LIGHTS_OFF_MS)
            .setStyle(NotificationCompat.BigTextStyle()
                .bigText(chatMessage.body))
            .setContentText(chatMessage.body)
            .setAutoCancel(true)
            .setChannelId(CHANNEL)
            .setContentIntent(chatNotificationContentPendingIntent(chatMessage))
            .setSound(defaultSoundUri)

        // The sender's avatar is added when it loads; without it the notification is posted anyway
        try {
            // Picasso get() loads synchronously, so this method must not run on the main thread.
            val userImage = Picasso.`with`(context).load(imageUrl(user.imageName)).get()
            notificationBuilder.setLargeIcon(userImage)
        } catch (e: IOException) {
            // An IOException from loading the avatar is only printed; other exceptions from
            // Picasso are not caught here.
            e.printStackTrace()
        }
        // All chat messages share CHAT_NOTIFICATION_ID, so each one replaces the last.
        notificationManager.notify(CHAT_NOTIFICATION_ID, notificationBuilder.build())
    }

    /**
     * Removes the chat from the excluded set so its messages notify again; removing an id that is
     * absent does nothing.
     */
    fun registerChat(chatId: String) {
        excludedChatIds.remove(chatId)
    }

    /**
     * Excludes a chat from notifications while its messages are still counted; adding the same id
     * twice has no extra effect.
     */
    fun unregisterChat(chatId: String) {
        excludedChatIds.add(chatId)
    }

    private fun pushNotificationContentPendingIntent(notificationId: Int, data: String?, messageId: String?): PendingIntent {
        val intent = Intent(context, MenuActivity::class.java)
        intent.putExtras(MenuActivity.createNotificationExtras(notificationId, data, messageId))
        // If MenuActivity is already in the task, the activities above it are finished before it
        // receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // The content intent carries no action, so it does not match the chat PendingIntent.
        // The request code is the notification id, so each shown notification keeps its own
        // intent and extras (a newer one of the same id updates them). FLAG_ONE_SHOT lets it fire only once.
        return PendingIntent.getActivity(context, notificationId, intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
    }

    /**
     * All chat notifications share request code 0, so FLAG_CANCEL_CURRENT cancels the previous
     * chat PendingIntent and a tap opens the chat of the latest message.
     */
    private fun chatNotificationContentPendingIntent(chatMessage: ChatMessage): PendingIntent {
        val navigateToChatIntent = Intent(context, MenuActivity::class.java)
        navigateToChatIntent.action = NotificationIntentConstants.ACTION_CHAT_NOTIFICATION_OPENED
        // The whole ChatMessage travels as an extra, so it must be Parcelable or Serializable for
        // this putExtra to compile.
        navigateToChatIntent.putExtra(NotificationIntentConstants.CHAT_MESSAGE_EXTRA, chatMessage)
        return PendingIntent.getActivity(context, 0, navigateToChatIntent,
            PendingIntent.FLAG_CANCEL_CURRENT)
    }

    /**
     * Reads the colour from the menu config on every call, so a changed config applies to the next
     * notification.
     */
    private fun provideBrandColor(): Int {
        Timber.d("provideBrandColor")
        return menuConfigStorage.getMenuConfig().parsedColor()
    }

    companion object {

        /**
         * Notification light pattern: on for 100 ms, then off for 3000 ms.
         */
        private val LIGHTS_ON_MS = 100

        private val LIGHTS_OFF_MS = 3000

        /**
         * Differs from every type value in NotificationIds, so a chat notification never replaces
         * a push of another type.
         */
        private val CHAT_NOTIFICATION_ID = 100

        /**
         * Keys read from the push payload: type selects the path, alert is the text shown, id is
         * passed on to MenuActivity, and chatMessage holds the message JSON.
         */
        private val TYPE_EXTRA = "type"

        private val DATA_EXTRA = "alert"

        private val ID_EXTRA = "id"

        private val CHAT_MESSAGE_EXTRA = "chatMessage"

        /**
         * One channel id serves both notification kinds; CHAT is the channel name users see in the
         * system settings.
         */
        private val CHANNEL = "channel"

        private val CHAT = "Chat"
    }
}
