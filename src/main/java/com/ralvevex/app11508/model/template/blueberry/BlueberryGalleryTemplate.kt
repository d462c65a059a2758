/*
 * Supplies the Blueberry look for the gallery screens by overriding the abstract gallery template.
 * It returns layout ids for album and photo items, string, plural and drawable ids for the share,
 * like and comment controls, and a video player style, and it builds the albums, files, comments
 * and pager fragments. The class holds no state, so each call builds a fresh style or fragment.
 */
package com.ralvevex.app11508.model.template.blueberry

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.BlueberryCommentsFragment
import com.ralvevex.app11508.fragment.gallery.albums.BlueberryGalleryAlbumsFragment
import com.ralvevex.app11508.fragment.gallery.items.BlueberryGalleryFilesFragment
import com.ralvevex.app11508.fragment.gallery.pager.GalleryPagerFragmentEssential
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

internal class BlueberryGalleryTemplate : AbstractGalleryTemplate() {

    override val galleryItemRes get() = R.layout.item_gallery_album_blueberry

    override fun getFileLayoutId() = R.layout.item_gallery_photo_blueberry

    /**
     * Combines the brand colour from the contract with a fixed grey and a scrubber drawable. The
     * !! throws if the drawable cannot be loaded, so null never reaches the style.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val brandColor = baseContract.getBrandColor()
        val gray500Color = ContextCompat.getColor(context, R.color.text_grey_500)
        val progressIndicator = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(brandColor, gray500Color, progressIndicator)
    }

    override fun getShareString() = R.string.SHARE

    /**
     * Like and comment labels are plural resources, so the caller picks the wording by count,
     * while share is a plain string.
     */
    override fun getLikeString() = R.plurals.LIKE

    override fun getCommentsString() = R.plurals.COMMENT

    override fun getCommentDrawable() = R.drawable.ic_gallery_blueberry_comments

    override fun createGalleryAlbumsFragment() = BlueberryGalleryAlbumsFragment.newInstance()

    override fun createGalleryFilesFragment(album: Album?)
            = BlueberryGalleryFilesFragment.newInstance(album)

    override fun createCommentsFragment(galleryItem: AlbumFile)
            = BlueberryCommentsFragment.newInstance(galleryItem)

    /**
     * The pager uses the shared Essential fragment, which is given the full item list and the
     * index to open first.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int)
            = GalleryPagerFragmentEssential.newInstance(items, position)
}
