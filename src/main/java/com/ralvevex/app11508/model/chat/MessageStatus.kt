/*
 * Message delivery states: Gson reads "0" and "1" as SENT and SEEN, whereas statusValue and
 * fromValue use 1 and 2, plus -1 for NOT_SENT; other ints throw.
 */
package com.ralvevex.app11508.model.chat

import com.google.gson.annotations.SerializedName

enum class MessageStatus(val statusValue: Int) {
    NOT_SENT(-1),
    @SerializedName("0") SENT(1),
    @SerializedName("1") SEEN(2);

    companion object {
        @JvmStatic
        fun fromValue(value: Int): MessageStatus {
            return when(value){
                -1 -> NOT_SENT
                1 -> SENT
                2 -> SEEN
                else -> throw IllegalArgumentException("No enum value for $value")
            }
        }
    }
}
