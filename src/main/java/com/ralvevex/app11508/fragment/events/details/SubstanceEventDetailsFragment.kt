/*
 * Shows event details in the "substance" style, on top of BaseEventDetailsFragment. It fills in
 * the toolbar, the location line and a styled attend button. The base class's fill, init and
 * listener hooks are each extended after calling super. The button has two looks: a filled brand
 * gradient with white text when subscribed, and a stroked outline with the primary substance text
 * color otherwise. The same look is chosen on the first bind and again in the presenter's
 * subscribe and unsubscribe success callbacks. Tapping the share icon goes to the presenter, and
 * tapping the location text opens MapActivity.
 */
package com.ralvevex.app11508.fragment.events.details

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.maps.MapActivity
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceEventDetailsFragment : BaseEventDetailsFragment() {
    companion object {
        private val TAG = SubstanceEventDetailsFragment::class.java.name

        /**
         * Puts the id into the arguments bundle under the key "EXTRA_EVENT_ID", so the value
         * survives fragment recreation.
         */
        fun newInstance(eventId: Long): SubstanceEventDetailsFragment {
            return SubstanceEventDetailsFragment()
                    .apply {
                        arguments = Bundle().apply {
                            putLong("EXTRA_EVENT_ID", eventId)
                        }
                    }
        }
    }

    /**
     * Both views are bound lazily through the view delegate, so they are only used once the layout
     * exists.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val share: ImageView by view(R.id.share)

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The substance toolbar is set up before the base class's onViewCreated runs.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(event: Event) {
        super.fillData(event)
        // Puts the start date and the address on one line. For example, a start in March on day 5
        // gives "Mar 05, " followed by the address.
        locationTv.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        // The initial look follows isSubscribed, matching the looks that onSubscribeSuccess and
        // onUnSubscribeSuccess apply later.
        if (event.isSubscribed) {
            initContainerAttend(
                    substanceButtonBg(resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attended,
                    R.string.ATTENDING,
                    Color.WHITE)
        } else {
            initContainerAttend(
                    substanceButtonStrokeBg(resources, menuController.brandGradient),
                    R.drawable.ic_event_substance_attend,
                    R.string.ATTEND,
                    ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        // The event shared here is the one captured when listeners were set, not the presenter's
        // later flag-flipped copy.
        share.setOnClickListener {
            Timber.d("onShareClicked")
            // Each handler calls preventMultipleClick on its own view before acting, to limit
            // repeated taps.
            preventMultipleClick(share)
            presenter.shareEvent(this, event)
        }
        locationTv.setOnClickListener {
            Timber.d("onLocationClicked")
            preventMultipleClick(locationTv)
            MapActivity.showLocation(context!!, event.location)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_event_details_substance
    }

    /**
     * Applies all four attributes together so that the background, icon, label and text color
     * always describe the same state.
     */
    private fun initContainerAttend(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int,
                                    @StringRes attendText: Int, @ColorInt attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, attendIcon))
        attendTv.setText(attendTv.context.getString(attendText))
        attendTv.setTextColor(attendColor)
    }

    /**
     * Same look as the subscribed branch of initViews.
     */
    override fun onSubscribeSuccess() {
        initContainerAttend(
                substanceButtonBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attended,
                R.string.ATTENDING,
                Color.WHITE)
    }

    /**
     * Same look as the not-subscribed branch of initViews. It needs an attached context because it
     * resolves a color.
     */
    override fun onUnSubscribeSuccess() {
        initContainerAttend(
                substanceButtonStrokeBg(resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attend,
                R.string.ATTEND,
                ContextCompat.getColor(context!!, R.color.text_color_primary_substance))
    }
}
