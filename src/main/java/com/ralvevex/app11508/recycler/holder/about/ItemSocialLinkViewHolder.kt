/*
 * Binds a social link to an icon. The icon is downloaded through the shared image downloader, and
 * its background is tinted with the brand colour. Tapping it opens the link's URL.
 */
package com.ralvevex.app11508.recycler.holder.about

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.about.SocialLink
import com.ralvevex.app11508.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app11508.util.openUrl

class ItemSocialLinkViewHolder(itemView: View,
                               private val baseContract: BaseContract
) : RecyclerView.ViewHolder(itemView) {
    private val socialLinkIv = itemView.findViewById<ImageView>(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // The placeholder drawable is shown until the icon loads.
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // The view's own context is used to open the URL, so no activity reference is stored.
        socialLinkIv.setOnClickListener {
            socialLinkIv.context.openUrl(socialAccount.url)
        }
    }
}
