/*
 * Sets the status area of a chat message row: a retry button for unsent messages, otherwise the
 * creation time with a status icon beside it. Both views are set on every call, so a recycled row
 * never shows both or neither. A seen message gets its icon tinted with the brand colour, a sent
 * message gets the plain icon, and any other status, null included, clears the icon.
 */
package com.ralvevex.app11508.recycler.util

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.MessageStatus
import com.ralvevex.app11508.model.chat.chatmessage.ChatMessage
import com.ralvevex.app11508.util.getDefaultTime
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        if (status == MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            // The icon is placed to the left of the time text as a compound drawable.
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * Status is nullable here; null reaches the else branch and leaves no icon.
     */
    private fun setMessageDate(status: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (status) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val seenImageDrawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                seenImageDrawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(seenImageDrawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
