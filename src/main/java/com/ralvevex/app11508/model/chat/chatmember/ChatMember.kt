package com.ralvevex.app11508.model.chat.chatmember

import android.os.Parcelable
import com.ralvevex.app11508.model.chat.MemberType
import kotlinx.android.parcel.Parcelize

/**
 * A conversation member or message owner. Names and image are missing for a locally built
 * message.
 */
@Parcelize
data class ChatMember(val id: Int,
                      val memberType: MemberType,
                      val firstName: String? = null,
                      val lastName: String? = null,
                      val imageName: String? = null) : Parcelable
