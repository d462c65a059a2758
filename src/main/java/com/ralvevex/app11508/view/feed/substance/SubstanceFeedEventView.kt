/*
 * Shows an event post in the substance style on top of BaseFeedEventView. It adds one text view
 * holding the start date and place, a substance placeholder drawable, and a brand-gradient details
 * button. init must assign the text view before bindModel writes to it.
 */
package com.ralvevex.app11508.view.feed.substance

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.annotation.DrawableRes

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.view.feed.BaseFeedEventView

class SubstanceFeedEventView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : BaseFeedEventView(context, attrs, defStyleAttr) {

    private lateinit var timePlaceView: TextView

    @DrawableRes
    override val placeholderId: Int = R.drawable.ic_substance_placeholder

    override fun getLayoutId(): Int = R.layout.feed_event_substance_layout

    override fun init() {
        super.init()

        val view = this
        // The base init runs first, so this lookup happens after the base setup.
        timePlaceView = view.findViewById(R.id.event_time_place)
    }

    override fun bindModel(model: FeedModel) {
        super.bindModel(model)

        // model.eventModel must be non-null here, or the !! throws.
        val event: Event = model.eventModel!!
        // Joins the formatted start date and the address with ", ": a date text D and an address A
        // give "D, A".
        timePlaceView.text = "${event.startDate.getDefaultDate()}, ${event.location.address}"
    }

    override fun initDetailsButton() {
        with(detailsButton) {
            // Built from menuController's brand gradient, like the other substance buttons.
            background = substanceButtonBg(resources, menuController.brandGradient)
        }
    }
}
