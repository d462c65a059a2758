/*
 * Blueberry variant of the essential-style new-post screen, with its own layout and link-preview
 * view. The send icon starts grey from the parent and is tinted with the brand color once the view
 * is built. initSendImageColor later recolors it depending on whether the given text is empty.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.view.feed.BaseNewPostOgView
import com.ralvevex.app11508.view.feed.blueberry.BlueberryNewPostOgView

class BlueberryNewPostFragment : BaseEssentialStyleNewPostFragment() {

    override val layoutRes: Int = R.layout.fragment_new_post_blueberry

    override fun getOgView(): BaseNewPostOgView {
        return BlueberryNewPostOgView(context!!)
    }

    /**
     * Tinting after super replaces the grey icon the parent set, so a freshly opened screen shows
     * the brand color.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorizeDrawable(sendImage.drawable, menuController.brandColor)
    }

    /**
     * An empty desc keeps the brand color, while any other text, even a single space, switches to
     * the blueberry blue color.
     */
    override fun initSendImageColor(desc: String) {
        val color = if (desc.isEmpty()) menuController.brandColor
        else ContextCompat.getColor(context!!, R.color.blueberry_blue_color)
        colorizeDrawable(sendImage.drawable, color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?): BlueberryNewPostFragment {
            return BlueberryNewPostFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(EDITING_FEED_EXTRA, editingFeed)
                }
            }
        }
    }
}
