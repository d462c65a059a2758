package com.ralvevex.app11508.model.file

import com.google.gson.annotations.SerializedName

/**
 * Kind of an attached file. The server sends and expects the number in value.
 */
enum class ServerAttachmentType(val value: Int) {
    @SerializedName("0") IMAGE(0),
    @SerializedName("1") VIDEO(1),
    @SerializedName("2") AUDIO(2),
    @SerializedName("3") FILE(3),
    @SerializedName("4") YOUTUBE(4),
    @SerializedName("5") YOUKU(5)
}
