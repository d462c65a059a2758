/*
 * Parcelable description of a chat to open: a title plus an existing conversation id, or a pending
 * user id (NO_USER by default) and optional initial message.
 */
package com.ralvevex.app11508.model.chat.chatconversationdata

import android.os.Parcelable
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationData @JvmOverloads constructor(var title: String,
                                var conversationId: String? = null,
                                var initialMessage: ChatInitialMessage? = null,
                                var pendingUserId: Int = NO_USER): Parcelable
