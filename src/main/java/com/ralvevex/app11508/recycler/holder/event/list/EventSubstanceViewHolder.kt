/*
 * Shows an event row with an attend toggle. bind writes a "date, address" line and styles the
 * attend button by subscription state, using the brand gradient from menuController. It also
 * chooses whether the attend button or the base holder's finished container is visible.
 * initListeners sends share, location and attend taps to the adapter's callbacks. The attend tap
 * carries the event id and the opposite of the current subscription flag.
 */
package com.ralvevex.app11508.recycler.holder.event.list

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg
import org.joda.time.LocalDateTime
import timber.log.Timber

class EventSubstanceViewHolder(itemView: View, menuController: MenuController,
                               onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                               private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                               onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : BaseEventViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val shareIv: ImageView = itemView.findViewById(R.id.share)
    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    @SuppressLint("SetTextI18n")
    override fun bind(event: Event) {
        super.bind(event)
        // For example, a start on 5 March with address "Main St" gives "Mar 05, Main St". The
        // month abbreviation follows the default locale.
        locationView.text = "${event.startDate.toString("MMM dd")}, ${event.location.address}"
        // Subscribed events get the filled gradient background, the attended icon and white
        // ATTENDING text. Others get the outlined background, the attend icon and the primary
        // substance text colour.
        if (event.isSubscribed) {
            initViews(substanceButtonBg(itemView.resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(substanceButtonStrokeBg(itemView.resources, menuController.brandGradient),
                R.drawable.ic_event_substance_attend, R.string.ATTEND,
                ContextCompat.getColor(itemView.context, R.color.text_color_primary_substance))
        }
        // An event counts as finished once its end time has passed, or, with no end date, one day
        // after its start. For example, a start Monday 10:00 with no end is finished by Tuesday
        // 11:00, since Tuesday 10:00 is before now. Both use local time.
        val isFinished = (event.endDate != null && event.endDate.isBefore(LocalDateTime.now())
                || event.endDate == null && event.startDate.plusDays(1).isBefore(LocalDateTime.now()))
        // The button shows only when canSubscribe and isSubscribed differ. That covers "may
        // subscribe, not yet" and "subscribed, though subscribing is no longer allowed". When both
        // flags match it is hidden, and a finished event always hides it.
        containerAttendLl.setVisible((event.canSubscribe && !event.isSubscribed
                || !event.canSubscribe && event.isSubscribed) && !isFinished)
        containerFinished.setVisible(isFinished)
    }

    /**
     * Both branches of bind go through here, so background, icon, text and colour are always set
     * together. A recycled row therefore keeps none of the previous event's styling.
     */
    private fun initViews(bgContainerAttend: StateListDrawable, @DrawableRes attendIcon: Int, @StringRes attendText: Int, @ColorInt attendColor: Int) {
        containerAttendLl.background = bgContainerAttend
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        shareIv.setOnClickListener {
            Timber.d("onShareClicked")
            it.preventMultipleClick()
            onEventShareItemClickListener.onEventShareItemClick(event)
        }
        locationView.setOnClickListener {
            Timber.d("onLocationClicked")
            it.preventMultipleClick()
            onEventLocationClickListener.onEventLocationClick(event)
        }
        // The holder does not change the subscription itself. It reports the requested new state,
        // and the button restyles only when bind runs again with an updated event.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
