/*
 * Base view for feed posts that offer a bookable service. init looks up the child views, and it
 * must run before bindModel because those lateinit fields are read there. bindModel fills the
 * views from the post's booking and wires taps to the booking calendar and to the full-screen
 * image. Subclasses supply the book-now button setup and the price and duration display, which
 * bindModel calls on every bind.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.feed.NewsPostBooking

abstract class BaseFeedBookingView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var photoView: ImageView
    protected lateinit var serviceDescriptionView: TextView
    protected lateinit var bookNowView: TextView
    /**
     * findViewById yields null when the layout has no such id, so every use of this field goes
     * through a safe call.
     */
    protected var mediaContainer: CardView? = null

    override fun init() {
        super.init()
        photoView = findViewById(R.id.photo)
        serviceDescriptionView = findViewById(R.id.service_description)
        bookNowView = findViewById(R.id.book_now)
        mediaContainer = findViewById(R.id.media_container)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        initBookNowButton()
        // This throws if the post has no booking, so only booking posts may be bound to this view.
        val bookingModel = model.booking!!

        // Hide the media container when the image fails to load
        mediaContainer?.visibility = View.VISIBLE
        // The container is made visible first because the callback below can only hide it;
        // otherwise a hide from an earlier failed load would persist.
        menuController.imageDownloader.downloadArtyGeekImage(photoView, bookingModel.imageName,
                R.drawable.image_placeholder) { success ->
            if (!success) {
                mediaContainer?.visibility = View.GONE
            }
        }
        serviceDescriptionView.text = bookingModel.description
        setPriceDurationValues(bookingModel)

        if (model.booking?.isDeleted == true) {
            bookNowView.visibility = View.GONE
        }

        // The appointment id is unwrapped only when tapped, so a null id throws at click time, not
        // at bind time.
        bookNowView.setOnClickListener {
            menuController.navigationController.goBookingCalendar(
                    bookingModel.appointmentId!!,
                    "",
                    model.description ?: "",
                    arrayListOf()
            )
        }
        photoView.setOnClickListener { menuController.navigationController.goImageFullScreen(photoView, bookingModel.imageName!!) }
    }

    protected abstract fun initBookNowButton()
    protected abstract fun setPriceDurationValues(bookingModel: NewsPostBooking)
}
