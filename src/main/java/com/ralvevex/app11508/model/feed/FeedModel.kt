package com.ralvevex.app11508.model.feed

import android.os.Parcelable
import com.ralvevex.app11508.model.OpenGraph
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.model.shop.coupon.CouponFeed
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

/**
 * One post of the news feed. A post carries text and attachments, or one of a product, a booking
 * service, an event or a coupon. createdOn is in epoch milliseconds. feedOwner is null for posts
 * of the app itself. A private post is shown to signed-in users only.
 */
@Parcelize
data class FeedModel(
    val id: Int = 0,
    var description: String? = null,
    val createdOn: Long = 0,
    val isFixed: Boolean = false,
    var feedOwner: Owner? = null,
    var attachments: List<ServerAttachment>? = null,
    var openGraph: OpenGraph? = null,
    var isLiked: Boolean = false,
    var likesCount: Int = 0,
    var commentsCount: Int = 0,
    val isPrivate: Boolean = false,
    val productModel: ProductModel? = null,
    val booking: NewsPostBooking? = null,
    val eventModel: Event? = null,
    val couponFeed: CouponFeed? = null
) : Parcelable {

    /**
     * Set while a like request for this post is running; never sent or stored.
     */
    @IgnoredOnParcel
    @Transient
    var likeBlocked: Boolean = false
}
