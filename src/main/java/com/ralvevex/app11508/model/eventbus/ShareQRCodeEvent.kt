/*
 * Data class holding one shared bitmap URI string, compared by value.
 */
package com.ralvevex.app11508.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
