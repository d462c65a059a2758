/*
 * Event list row that adds an attend button on top of the finished-event row from
 * EventFinishedBlueberryViewHolder. bind colours the button by subscription state and shows it
 * only in the cases the existing rule allows; a click reports the event id with the opposite of
 * its current subscription.
 */
package com.ralvevex.app11508.recycler.holder.event.list

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundStroke
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible

import timber.log.Timber

class EventDefaultBlueberryViewHolder(itemView: View,
                                      menuController: MenuController,
                                      onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                      private val onEventAttendItemClickListener: BaseEventAdapter.OnEventAttendItemClickListener,
                                      onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : EventFinishedBlueberryViewHolder(itemView, menuController, onEventShareItemClickListener, onEventLocationClickListener) {

    private val containerAttendLl: LinearLayout = itemView.findViewById(R.id.container_attend)
    private val attendIconIv: ImageView = itemView.findViewById(R.id.attend_icon)
    private val attendTv: TextView = itemView.findViewById(R.id.attend_text)

    override fun bind(event: Event) {
        super.bind(event)
        val brandColor = menuController.brandColor
        // The stroke is always the brand colour; only the fill, icon and text change with
        // subscription.
        containerAttendLl.colorizeBackgroundStroke(brandColor)
        // Subscribed gives a brand fill, white text and the attended icon; otherwise a white fill,
        // brand text and the attend icon. With canSubscribe true and isSubscribed false the button
        // shows ATTEND; with both true it is hidden.
        if (event.isSubscribed) {
            initViews(brandColor, R.drawable.ic_event_blueberry_attended, R.string.ATTENDING, Color.WHITE)
        } else {
            initViews(Color.WHITE, R.drawable.ic_event_blueberry_attend, R.string.ATTEND, brandColor)
            // Tinting must follow initViews, which has just replaced the drawable this call
            // colours.
            attendIconIv.drawable.colorizeDrawable(brandColor)
        }

        // Shown only when exactly one of canSubscribe / isSubscribed is set.
        containerAttendLl.setVisible(event.canSubscribe && !event.isSubscribed || !event.canSubscribe && event.isSubscribed)
    }

    /**
     * Applies one visual state to the attend button: fill colour, icon, label and label colour.
     */
    private fun initViews(attendShapeColor: Int, @DrawableRes attendIcon: Int, @StringRes attendText: Int, attendTextColor: Int) {
        containerAttendLl.colorizeBackgroundShape(attendShapeColor)
        attendIconIv.setImageDrawable(ContextCompat.getDrawable(attendIconIv.context, attendIcon))
        attendTv.text = attendTv.context.getString(attendText)
        attendTv.setTextColor(attendTextColor)
    }

    override fun initListeners(event: Event) {
        super.initListeners(event)
        // The listener captures the event bound now, so it is reset on every initListeners call.
        containerAttendLl.setOnClickListener {
            Timber.d("onAttendClicked")
            // The second argument is the requested new state: a subscribed event sends false.
            onEventAttendItemClickListener.onEventAttendItemClick(event.id, !event.isSubscribed)
        }
    }
}
