/*
 * A violet-styled new-post screen built on BaseEssentialStyleNewPostFragment, which it supplies
 * with a layout, an og preview view and a send-icon colour rule. Once the view exists it tints the
 * send icon grey and shows the stored account's user name. It then recolours the icon through
 * initSendImageColor, grey for an empty description and green otherwise.
 */
package com.ralvevex.app11508.fragment.feed.newpost

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.account.acountmodel.userName
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.feed.BaseNewPostOgView
import com.ralvevex.app11508.view.feed.violet.VioletNewPostOgView

class VioletNewPostFragment : BaseEssentialStyleNewPostFragment() {
    private val userNameView : TextView by view(R.id.userName)

    override val layoutRes = R.layout.fragment_new_post_violet

    /**
     * Uses context!!, so it throws if called while the fragment is detached.
     */
    override fun getOgView(): BaseNewPostOgView = VioletNewPostOgView(context!!)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts grey, the same colour initSendImageColor picks for an empty description.
        sendImage.drawable.colorizeDrawable(ContextCompat.getColor(context!!, R.color.violet_grey))
        val account = menuController.getAccountManager().restoreAccount()
        // A null restored account, or a null user name, falls back to the UNKNOWN string resource.
        val userName = account?.userName() ?: getString(R.string.UNKNOWN)
        userNameView.text = userName
    }

    override fun initSendImageColor(desc: String) {
        val color: Int = if (desc.isEmpty()) ContextCompat.getColor(context!!, R.color.violet_grey)
                         else ContextCompat.getColor(context!!, R.color.violet_green)
        sendImage.drawable.colorizeDrawable(color)
    }

    companion object {
        @JvmStatic
        fun newInstance(editingFeed: FeedModel?) : VioletNewPostFragment {
            val fragment = VioletNewPostFragment()
            val arguments = Bundle()
            // A null editingFeed is still stored under the base class key, so the base fragment
            // reads it back as null.
            arguments.putParcelable(BaseNewPostFragment.EDITING_FEED_EXTRA, editingFeed)
            fragment.arguments = arguments
            return fragment
        }
    }
}
