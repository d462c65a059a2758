/*
 * Base for event list rows: bind sets the title, swaps placeholder and image by whether an image
 * exists, starts the image download, then calls initListeners. Subclasses override both bind and
 * initListeners and must call super; listeners are attached last so they capture the event just
 * bound. Tapping the image opens it fullscreen through MenuController's activity.
 */
package com.ralvevex.app11508.recycler.holder.event.list

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.FullscreenImageActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.event.Event
import com.ralvevex.app11508.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app11508.util.extension.android.setVisible

import timber.log.Timber

abstract class BaseEventViewHolder(itemView: View,
                                   protected val menuController: MenuController,
                                   protected val onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
                                   protected val onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener)
    : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app11508.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app11508.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app11508.R.id.container_finished)
    private val placeholderView: View = itemView.findViewById(com.ralvevex.app11508.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // The two views are complementary: a null or empty image shows the placeholder and hides
        // the image.
        placeholderView.setVisible(event.image.isNullOrEmpty())
        imageView.setVisible(!event.image.isNullOrEmpty())
        // The download is requested even when the image is null or empty.
        menuController.imageDownloader.downloadArtyGeekImage(imageView, event.image)

        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        // Reattached on every bind so the click uses this row's current event.
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // A null image throws here.
            FullscreenImageActivity.start(menuController.activity, imageView, event.image!!)
        }
    }
}
