/*
 * Base holder for single-item page sections that show a section's attachments either as one image
 * or as a swipeable pager. initSectionPhotos converts the attachments to files and picks one of
 * three layouts through the open hide and setup hooks. These hooks are marked CallSuper, so
 * subclasses can toggle their own page indicators while the base still switches the shared image
 * and pager views. The files list is shared state. The single-image click, the pager click and the
 * photo callback all open the full-screen gallery with it.
 */
package com.ralvevex.app11508.recycler.holder.page.itemsingle

import android.view.View
import android.widget.ImageView

import androidx.annotation.CallSuper
import androidx.viewpager.widget.ViewPager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.adapter.PhotosAdapter
import com.ralvevex.app11508.model.adapter.ToGeekFileConverter
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.file.geekFile.isVideoFile
import com.ralvevex.app11508.recycler.holder.page.BaseSectionViewHolder
import com.ralvevex.app11508.util.extension.android.setVisible

abstract class BaseItemSinglePageViewHolder(
        itemView: View,
        menuController: MenuController
) : BaseSectionViewHolder(itemView, menuController), PhotosAdapter.OnPhotoClickedListener {

    private val singleImageView = itemView.findViewById(R.id.single_image_view) as ImageView

    protected val sectionPhotoVp = itemView.findViewById(R.id.section_photos_view_pager) as ViewPager

    private val playArrowImageView = itemView.findViewById(R.id.play_btn) as ImageView

    /**
     * This list is replaced on each initSectionPhotos call. The click listeners read it when a
     * click happens, so they use the attachments bound last.
     */
    protected var files = ArrayList<GeekFile>()

    init {
        singleImageView.setOnClickListener {
            // Position 0 is used because the single image view is shown only when there is exactly
            // one file.
            menuController.navigationController.goFullScreenGallery(singleImageView, files, 0)
        }
    }

    /**
     * For example, no attachments hide both views. One attachment loads into singleImageView, with
     * the play arrow only for a video. Two or more hide the image view and build the pager.
     */
    override fun initSectionPhotos(sectionItem: TabSectionsItem) {
        files = ToGeekFileConverter().convert(sectionItem.attachments)
        if (files.isNotEmpty()) {
            if (files.size == 1) {
                hideViewPager()
                files.first().let {
                    menuController.imageDownloader.downloadArtyGeekImage(singleImageView, it.imageName)
                    playArrowImageView.setVisible(it.isVideoFile())
                }
            } else {
                hideImageView()
                setupViewPager()
            }
        } else {
            hideAllImageViews()
        }
    }

    /**
     * Overrides must call super, because the base toggles the image view and pager that every
     * layout shares.
     */
    @CallSuper
    protected open fun hideAllImageViews() {
        singleImageView.setVisible(false)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideViewPager() {
        singleImageView.setVisible(true)
        sectionPhotoVp.setVisible(false)
    }

    @CallSuper
    protected open fun hideImageView() {
        singleImageView.setVisible(false)
        sectionPhotoVp.setVisible(true)
    }

    @CallSuper
    protected open fun setupViewPager() {
        // A fresh adapter is built on each bind and the pager is reset to page 0, so a recycled
        // pager does not keep the previous section's page.
        PhotosAdapter(sectionPhotoVp, files, this, menuController).also {
            sectionPhotoVp.adapter = it
            sectionPhotoVp.currentItem = 0
            sectionPhotoVp.setOnClickListener {
                // This passes null as the shared image, unlike onPhotoClicked, and opens the
                // gallery at the pager's current page.
                menuController.navigationController.goFullScreenGallery(null, files, sectionPhotoVp.currentItem)
            }
            it.showPlayButtonAnimation()
        }
    }

    /**
     * Callback from PhotosAdapter, where position indexes files.
     */
    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        menuController.navigationController.goFullScreenGallery(sharedImage, files, position)
    }

}
