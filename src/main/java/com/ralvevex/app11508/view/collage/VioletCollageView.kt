/*
 * Lays attachments over four fixed image slots. A slot gets an attachment's image when there is
 * one at its index and is hidden otherwise. Tapping a slot opens the full-screen gallery at that
 * slot's index. setMenuController must be called before setAttachments, because both loading and
 * navigation go through the menu controller.
 */
package com.ralvevex.app11508.view.collage

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.adapter.ToGeekFileConverter
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.serverattachment.ServerAttachment
import com.ralvevex.app11508.util.extension.android.inflateAndAttach
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletCollageView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    /**
     * Being lateinit, reading this before setMenuController throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var menuController: MenuController
    /**
     * The array order fixes which attachment index each slot shows.
     */
    private val imageViews: Array<ImageView>

    init {
        inflateAndAttach(R.layout.violet_collage_view)
        imageViews = arrayOf(
            findViewById(R.id.imageView0),
            findViewById(R.id.imageView1),
            findViewById(R.id.imageView2),
            findViewById(R.id.imageView3))
    }

    override fun setMenuController(menuController: MenuController) {
        this.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // Lists of up to 8 entries pass this check, but only the first four ever get a slot.
        if ((attachments.size < 0) || (attachments.size > 8)) {
            throw IllegalArgumentException("Unexpected items count: ${attachments.size}. Ony 2, 3 and 4 are supported.")
        }
        // With 2 attachments, for example, slots 0 and 1 show images while slots 2 and 3 are
        // hidden.
        imageViews.forEachIndexed { index, view ->
            val attachment = attachments.getOrNull(index)
            if (attachment != null) {
                view.setVisible(true)
                menuController.imageDownloader.downloadArtyGeekImage(
                    view, getRelevantImage(attachment), R.drawable.image_placeholder)
                view.setOnClickListener {
                    // The whole list is converted, not just the first four entries, so the gallery
                    // can also page to attachments that have no slot here.
                    menuController.navigationController.goFullScreenGallery(
                        view, ToGeekFileConverter().convert(attachments), index)
                }
            } else {
                view.setVisible(false)
            }
        }
    }

    /**
     * VIDEO and YOUTUBE attachments show their thumbnail; every other type shows its fileName.
     */
    private fun getRelevantImage(attachment: ServerAttachment): String? {
        return if (attachment.type != ServerAttachmentType.VIDEO && attachment.type != ServerAttachmentType.YOUTUBE) {
            attachment.fileName
        } else {
            attachment.thumbnail
        }
    }
}
