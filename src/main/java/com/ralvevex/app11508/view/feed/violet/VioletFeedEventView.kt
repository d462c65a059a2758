/*
 * Violet-styled event card. After the base init it finds the day, month-year and location text
 * views. On each bind the base fills the shared fields first, and then this view writes the
 * event's start day, its short month plus year, and the location address. The details button takes
 * the brand color.
 */
package com.ralvevex.app11508.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.view.feed.BaseFeedEventView

class VioletFeedEventView @JvmOverloads constructor(context: Context
                                          , attrs: AttributeSet? = null
                                          , defStyleAttr: Int = 0)
    : BaseFeedEventView(context, attrs, defStyleAttr) {

    @DrawableRes
    override val placeholderId = R.drawable.ic_blueberry_placeholder

    override fun getLayoutId(): Int = R.layout.feed_event_violet_layout

    private lateinit var dayView: TextView
    private lateinit var monthYearView: TextView
    private lateinit var placeView: TextView

    override fun init() {
        super.init()
        dayView = findViewById(R.id.date_day) as TextView
        monthYearView = findViewById(R.id.date_month_year) as TextView
        placeView = findViewById(R.id.location) as TextView
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)
        // A model bound here must carry an event model, because a null one throws at this point.
        val eventModel = model.eventModel!!
        dayView.text = eventModel.startDate.dayOfMonth().asText
        // The month comes as short text in the default locale and is joined to the numeric year by
        // a single space.
        monthYearView.text = eventModel.startDate.monthOfYear().asShortText + " " + eventModel.startDate.year
        placeView.text = eventModel.location.address
    }

    override fun initDetailsButton() {
        detailsButton.setBackgroundColor(menuController.brandColor)
    }
}
