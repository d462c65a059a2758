/*
 * Base for feed rows that show an event. init looks up the photo, description, details button and
 * location views once, and these lateinit fields must be set before bindModel reads them. Each
 * bind then fills the views from the model's event part and wires taps to event details, the map
 * and a full-screen image. Subclasses supply the placeholder drawable and prepare the details
 * button.
 */
package com.ralvevex.app11508.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.maps.MapActivity
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.model.feed.firstFileName

abstract class BaseFeedEventView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFeedView(context, attrs, defStyleAttr) {

    protected lateinit var descriptionView: TextView
    protected lateinit var detailsButton: TextView
    protected lateinit var imageView: ImageView
    protected lateinit var locationView: View

    override fun init() {
        super.init()
        imageView = findViewById(R.id.photo)
        descriptionView = findViewById(R.id.event_description)
        detailsButton = findViewById(R.id.details_button)
        locationView = findViewById(R.id.location)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // Runs on every bind, before the event fields are read.
        initDetailsButton()

        // The feed item must carry an event, because a null eventModel throws here.
        val eventModel = model.eventModel!!
        descriptionView.text = eventModel.description
        // With no image, the placeholder is shown whole with FIT_CENTER. A real image fills the
        // frame with CENTER_CROP.
        imageView.scaleType = if (eventModel.image.isNullOrEmpty()) ImageView.ScaleType.FIT_CENTER
        else ImageView.ScaleType.CENTER_CROP
        menuController.imageDownloader.downloadArtyGeekImage(
            imageView,
            eventModel.image,
            placeholderId
        )

        detailsButton.setOnClickListener {
            menuController.navigationController.goEventDetails(eventModel.id)
        }
        locationView.setOnClickListener {
            MapActivity.showLocation(context, eventModel.location)
        }
        imageView.setOnClickListener {
            // Reads feedModel when the tap happens, so it uses the item bound last. If there is no
            // file name, the tap does nothing.
            feedModel.firstFileName()?.apply {
                menuController.navigationController.goImageFullScreen(imageView, this)
            }
        }
    }

    protected abstract val placeholderId: Int

    abstract fun initDetailsButton()
}
