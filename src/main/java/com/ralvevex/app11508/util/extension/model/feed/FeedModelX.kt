/*
 * Maps a post to the code of the item view that shows it, and reads shared fields from it: text
 * for sharing, the first attachment's details, and the owner's id, name, picture and client flag.
 * Null attachments or a null owner give null or default results.
 */
package com.ralvevex.app11508.util.extension.model.feed

import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.file.MediaSize
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.serverattachment.ServerAttachment

/**
 * These codes are returned by type(); callers compare against them, so each must stay distinct.
 */
const val FEED_TYPE_TEXT_ONLY = 0
const val FEED_TYPE_IMAGE = 1
const val FEED_TYPE_VIDEO = 2
const val FEED_TYPE_MULTIPLE = 3
const val FEED_TYPE_PRODUCT = 4
const val FEED_TYPE_DELETED_PRODUCT = 5
const val FEED_TYPE_UNAVAILABLE = 6
const val FEED_TYPE_YOUTUBE = 7
const val FEED_TYPE_BOOKING = 8
const val FEED_TYPE_EVENT = 9
const val FEED_TYPE_COUPON = 10
const val FEED_TYPE_YOUKU = 11

/**
 * Which item view shows this post. A private post is unavailable while nobody is signed in.
 */
fun FeedModel.type(isAccountExist: Boolean): Int {
    val attachments = attachments.orEmpty()
    // The first matching case wins: a private post seen while signed out is unavailable even with
    // a coupon, and a post with a product and two images counts as a product.
    return when {
        isPrivate && !isAccountExist -> FEED_TYPE_UNAVAILABLE
        couponFeed != null -> FEED_TYPE_COUPON
        eventModel != null -> FEED_TYPE_EVENT
        booking != null -> FEED_TYPE_BOOKING
        productModel != null -> if (productModel.isDeleted) FEED_TYPE_DELETED_PRODUCT else FEED_TYPE_PRODUCT
        attachments.isEmpty() -> FEED_TYPE_TEXT_ONLY
        // More than one attachment means MULTIPLE whatever their types; a single attachment of any
        // other type falls back to text only.
        attachments.size > 1 -> FEED_TYPE_MULTIPLE
        else -> when (attachments.first().type) {
            ServerAttachmentType.IMAGE -> FEED_TYPE_IMAGE
            ServerAttachmentType.VIDEO -> FEED_TYPE_VIDEO
            ServerAttachmentType.YOUTUBE -> FEED_TYPE_YOUTUBE
            ServerAttachmentType.YOUKU -> FEED_TYPE_YOUKU
            else -> FEED_TYPE_TEXT_ONLY
        }
    }
}

/**
 * Text that stands for the post when it is shared: its own text, or else the text of what it
 * advertises.
 */
fun FeedModel.descriptionByType(): String =
    description?.takeIf { it.isNotEmpty() }
        ?: productModel?.name
        ?: booking?.description
        ?: eventModel?.description
        ?: couponFeed?.description
        ?: ""

/**
 * The getter has a different JVM name so it doesn't clash with getFirstAttachment() below, which
 * has the same signature.
 */
val FeedModel.firstAttachment: ServerAttachment?
    @JvmName("firstAttachmentOf") get() = attachments?.firstOrNull()

fun FeedModel.getFirstAttachment(): ServerAttachment? = firstAttachment

fun FeedModel.firstFileName(): String? = firstAttachment?.fileName

fun FeedModel.firstThumbnail(): String? = firstAttachment?.thumbnail

fun FeedModel.firstMediaSize(): MediaSize? = firstAttachment?.mediaSize

/**
 * False when the post has no owner.
 */
fun FeedModel.isClient(): Boolean = feedOwner?.isClient == true

fun FeedModel.userId(): Int? = feedOwner?.id

fun FeedModel.userName(): String? = feedOwner?.userName

fun FeedModel.userImageName(): String? = feedOwner?.imageName
