/*
 * Message kinds SIMPLE and LOCATION: Gson reads the strings "0" and "1", and fromValue maps ints 0
 * and 1, throwing IllegalArgumentException on anything else.
 */
package com.ralvevex.app11508.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageType(val value: Int) {
    @SerializedName("0") SIMPLE(0),
    @SerializedName("1") LOCATION(1);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageType {
            return when(value){
                0 -> SIMPLE
                1 -> LOCATION
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
