/*
 * Supplies the violet gallery by overriding AbstractGalleryTemplate: fragments for the album list,
 * the files in an album, a swipeable pager and comments on a file. It also returns the resource
 * ids the shared gallery code uses for layouts, labels and icons. The video style is built the
 * same way as in the feed template, from the brand color and a scrubber drawable.
 */
package com.ralvevex.app11508.model.template.violet

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.VioletCommentsFragment
import com.ralvevex.app11508.fragment.gallery.albums.VioletGalleryAlbumsFragment
import com.ralvevex.app11508.fragment.gallery.items.VioletGalleryFilesFragment
import com.ralvevex.app11508.fragment.gallery.pager.GalleryPagerFragmentViolet
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

class VioletGalleryTemplate : AbstractGalleryTemplate() {

    override fun createGalleryAlbumsFragment(): VioletGalleryAlbumsFragment =
        VioletGalleryAlbumsFragment.newInstance()

    /**
     * A null album is passed through unchanged; it is up to the fragment how it handles having no
     * album.
     */
    override fun createGalleryFilesFragment(album: Album?): VioletGalleryFilesFragment =
        VioletGalleryFilesFragment.newInstance(album)

    /**
     * position is forwarded with no range check, so callers must give an index into items.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentViolet =
        GalleryPagerFragmentViolet.newInstance(items, position)

    override fun createCommentsFragment(galleryItem: AlbumFile): VioletCommentsFragment {
        return VioletCommentsFragment.newInstance(galleryItem)
    }

    override fun createVideoViewStyle(baseContract: BaseContract, context: Context) =
        PlayerViewStyle(baseContract.brandColor, baseContract.brandColor, ContextCompat.getDrawable(context, R.drawable.outline_time_bar_scrubber)!!)

    override fun getFileLayoutId(): Int =
        R.layout.item_gallery_photo_violet

    override val galleryItemRes: Int get() =
        R.layout.item_gallery_album_violet

    override fun getShareString(): Int = R.string.SHARE

    /**
     * Like and comment labels are plurals, so their wording is chosen by the count at display
     * time; the share label is a plain string.
     */
    @PluralsRes
    override fun getLikeString(): Int = R.plurals.LIKE

    @PluralsRes
    override fun getCommentsString(): Int = R.plurals.COMMENT

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_blueberry_comments
}
