/*
 * Turns a product and its already formatted price into the opening message of a chat about that
 * product. The text is always set. An attachment is added only when the product has a first file,
 * and that file's attachment type decides which of its fields are copied.
 */
package com.ralvevex.app11508.fragment.shop.productdetails

import android.content.Context
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.ChatInitialMessage
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.geekFile.typeOfAttachment
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.firstFile
import com.ralvevex.app11508.model.shop.productdetails.product.simpleDescription

object ProductChatMessageBuilder {
    fun build(context: Context, product: ProductModel, currentFormattedPrice: String): ChatInitialMessage {
        val productName = product.name
        // Name and price share the first line, and the description goes on the next line via the
        // platform separator. For a name Lamp and a price 9.99 the first line reads Lamp 9.99. A
        // null simple description falls back to NO_DESCRIPTION.
        val textToSend = productName + " " + currentFormattedPrice + System.getProperty("line.separator") + (product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
        val initialMessage = ChatInitialMessage(textToSend)

        product.firstFile()?.let { firstFile ->
            val type = firstFile.typeOfAttachment()
            // Only IMAGE, VIDEO and YOUTUBE are mapped; any other type throws
            // IllegalArgumentException, so build fails instead of returning text alone.
            initialMessage.attachment = when (type) {
                ServerAttachmentType.IMAGE -> ServerAttachment().apply {
                    this.type = ServerAttachmentType.IMAGE
                    this.fileName = firstFile.imageName
                    this.displayName = "$productName.jpg"
                }

                ServerAttachmentType.VIDEO -> ServerAttachment().apply {
                    this.type = ServerAttachmentType.VIDEO
                    this.displayName = "$productName.mp4"
                    this.thumbnail = firstFile.imageName
                    this.fileName = firstFile.videoName
                }

                // A YouTube attachment stores the url as its file name and keeps the media size.
                ServerAttachmentType.YOUTUBE -> ServerAttachment().apply {
                    this.type = ServerAttachmentType.YOUTUBE
                    this.displayName = firstFile.videoName
                    this.fileName = firstFile.url
                    this.thumbnail = firstFile.imageName
                    this.mediaSize = firstFile.mediaSize
                }

                else -> throw IllegalArgumentException()
            }
        }

        return initialMessage
    }
}
