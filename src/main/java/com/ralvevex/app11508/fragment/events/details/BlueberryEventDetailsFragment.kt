/*
 * Shows one event's details in the blueberry style, built on the shared details base class. It
 * adds a date, address, share and map-location actions, and styles the attend button in the brand
 * color. The button has two looks, attending and not attending. initViews picks the look from the
 * event's subscription state. The subscribe and unsubscribe callbacks switch it afterwards through
 * the same helper.
 */
package com.ralvevex.app11508.fragment.events.details

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.maps.MapActivity
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.preventMultipleClick
import timber.log.Timber

class BlueberryEventDetailsFragment : BaseEventDetailsFragment() {

    companion object {
        fun newInstance(eventId: Long): BlueberryEventDetailsFragment {
            val fragment = BlueberryEventDetailsFragment()
            val args = Bundle()
            // The id goes in the arguments bundle, which the framework keeps when the fragment is
            // recreated.
            args.putLong("EXTRA_EVENT_ID", eventId)
            fragment.arguments = args

            return fragment
        }
    }

    override fun getLayoutRes() = R.layout.fragment_event_details_blueberry
    private val statusBar by view<View>(R.id.status_bar)
    private val dateView by view<TextView>(R.id.date)
    private val containerShare by view<LinearLayout>(R.id.container_share)
    private val containerLocation by view<LinearLayout>(R.id.container_location)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.setTitle(title)
    }

    override fun fillData(event: Event) {
        super.fillData(event)
        dateView.text = getDefaultDate(event.startDate)
        locationTv.text = event.location.address
    }

    override fun initViews(event: Event) {
        super.initViews(event)
        val brandColor = menuController.brandColor

        // The outline takes the brand color in both states; only the fill, icon and text change.
        containerAttendLl.colorizeBackgroundStroke(brandColor)

        // Attending gives a brand-color fill with white text. Not attending gives a white fill
        // with brand-color text and a brand-tinted icon.
        if (event.isSubscribed) {
            initAttendTextView(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // The tint must come after initAttendTextView, which swaps in a new drawable; tinting
            // earlier would affect the replaced one.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }
    }

    override fun setListeners(event: Event) {
        super.setListeners(event)
        containerShare.setOnClickListener {
            Timber.d("onShareClicked")
            containerShare.preventMultipleClick()
            presenter.shareEvent(this, event)
        }

        containerLocation.setOnClickListener {
            Timber.d("onLocationClicked")
            containerLocation.preventMultipleClick()
            // context!! throws if the fragment is no longer attached when the tap arrives.
            MapActivity.showLocation(context!!, event.location)
        }
    }

    /**
     * Used for both attend states, so the two states differ only in these four arguments.
     */
    private fun initAttendTextView(containerAttendColor: Int, @DrawableRes drawableRes: Int,
                                   @StringRes textRes: Int, textColor: Int) {
        containerAttendLl.colorizeBackgroundShape(containerAttendColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(context!!, drawableRes))
        attendTv.text = attendTv.context.getString(textRes)
        attendTv.setTextColor(textColor)
    }

    override fun onSubscribeSuccess() {
        initAttendTextView(menuController.brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
    }

    override fun onUnSubscribeSuccess() {
        val brandColor = menuController.brandColor
        initAttendTextView(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
        // The icon is tinted again because initAttendTextView has just loaded a fresh, untinted
        // drawable.
        attendIconIv.drawable.colorizeDrawable(brandColor)
    }
}
