/*
 * Blueberry event item. It adds a start-date-and-address line to the base event view and gives the
 * details button the brand colour. It also supplies the Blueberry placeholder image and its own
 * layout.
 */
package com.ralvevex.app11508.view.feed.blueberry

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.view.feed.BaseFeedEventView

class BlueberryFeedEventView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    /**
     * Assigned in init, so bindModel must not run before init has.
     */
    private lateinit var timePlaceView: TextView

    /**
     * Supplies the image id that the base event view uses as its placeholder.
     */
    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_blueberry_placeholder

    override fun init() {
        super.init()
        timePlaceView = findViewById(R.id.event_time_place)
    }

    /**
     * Throws for a model with no eventModel. The text reads "<start date>, <address>".
     */
    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        val event = model.eventModel!!
        // The date goes through getDefaultDate, and the address is inserted as it is, after a
        // comma and a space.
        timePlaceView.text = "${event.startDate.getDefaultDate()}, ${event.location.address}"
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }

    override fun getLayoutId(): Int = R.layout.feed_event_blueberry_layout
}
