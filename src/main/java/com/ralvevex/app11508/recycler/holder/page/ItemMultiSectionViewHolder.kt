/*
 * Section row variant that shows a single preview image. When the section has a preview, it is
 * downloaded into the image view, a video icon marks a video-type first attachment, and a tap
 * opens the full-screen gallery over all converted attachments. Without a preview, the whole image
 * card is hidden.
 */
package com.ralvevex.app11508.recycler.holder.page

import android.view.View
import android.widget.ImageView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.adapter.ToGeekFileConverter
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.PlaceholderCardView

class ItemMultiSectionViewHolder(itemView: View, menuController: MenuController)
    : BaseSectionViewHolder(itemView, menuController) {

    private val multiSectionIv: ImageView = itemView.findViewById(R.id.multi_section_iv)
    private val multiSectionImageCv: PlaceholderCardView = itemView.findViewById(R.id.multi_section_image_cv)
    private val videoIcon: View = itemView.findViewById(R.id.video_icon)

    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        if (sectionItem.imagePreview.isNullOrEmpty()) {
            multiSectionImageCv.setVisible(false)
        } else {
            multiSectionImageCv.setVisible(true)
            menuController.apply {
                val convertedAttachments = ToGeekFileConverter().convert(sectionItem.attachments)
                // Assumes the converted attachment list is non-empty whenever a preview exists;
                // only the first attachment's type decides the icon, with VIDEO or YOUTUBE showing
                // it.
                when (convertedAttachments[0].type) {
                    ServerAttachmentType.VIDEO,
                    ServerAttachmentType.YOUTUBE -> videoIcon.setVisible(true)
                    else -> videoIcon.setVisible(false)
                }
                multiSectionIv.apply {
                    setVisible(true)
                    setOnClickListener { navigationController.goFullScreenGallery(multiSectionIv, convertedAttachments, 0) }
                }
                // The non-null assertion is reached only after the null-or-empty check above.
                imageDownloader.downloadArtyGeekImage(multiSectionIv, sectionItem.imagePreview!!)
            }
        }
    }
}
