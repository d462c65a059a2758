/*
 * Chat member id and role, deserialized by Gson and passed between Android components as a
 * Parcelable.
 */
package com.ralvevex.app11508.model.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member(@SerializedName("id")val id: Int?,
                  @SerializedName("memberType") val memberType: MemberType) : Parcelable
