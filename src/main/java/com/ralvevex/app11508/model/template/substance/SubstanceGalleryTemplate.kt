/*
 * Supplies the Substance look of the gallery: the album, file-grid, pager and comment screens, the
 * item layouts and the comment icon. The like, comment and share label getters return null instead
 * of a string resource. The video player style matches the feed's, with the brand color for the
 * played bar and grey for the rest.
 */
package com.ralvevex.app11508.model.template.substance

import android.content.Context

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.SubstanceCommentsFragment
import com.ralvevex.app11508.fragment.gallery.albums.SubstanceGalleryAlbumsFragment
import com.ralvevex.app11508.fragment.gallery.items.SubstanceGalleryFilesFragment
import com.ralvevex.app11508.fragment.gallery.pager.GalleryPagerFragmentSubstance
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractGalleryTemplate
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

class SubstanceGalleryTemplate : AbstractGalleryTemplate() {

    override fun getLikeString(): Int? = null

    override fun getCommentsString(): Int? = null

    override fun getShareString(): Int? = null

    override fun getCommentDrawable(): Int = R.drawable.ic_gallery_substance_comments

    /**
     * The non-null assertion throws if the scrubber drawable resource cannot be loaded.
     */
    override fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle {
        val playedColor = baseContract.getBrandColor()
        val unplayedColor = ContextCompat.getColor(context, R.color.text_grey_500)
        val thumb = ContextCompat.getDrawable(context, R.drawable.semi_transparent_time_bar_scrubber)!!
        return PlayerViewStyle(playedColor, unplayedColor, thumb)
    }

    /**
     * This is a getter, so each read returns the same constant layout id.
     */
    override val galleryItemRes: Int get() = R.layout.item_gallery_album_substance

    override fun createGalleryAlbumsFragment(): SubstanceGalleryAlbumsFragment = SubstanceGalleryAlbumsFragment.newInstance()

    override fun createCommentsFragment(galleryItem: AlbumFile): SubstanceCommentsFragment =
            SubstanceCommentsFragment.newInstance(galleryItem)

    /**
     * The album may be null; it is forwarded unchanged.
     */
    override fun createGalleryFilesFragment(album: Album?): SubstanceGalleryFilesFragment = SubstanceGalleryFilesFragment.newInstance(album)

    /**
     * The items and position are forwarded unchanged, and position is not range-checked here.
     */
    override fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): GalleryPagerFragmentSubstance =
            GalleryPagerFragmentSubstance.newInstance(items, position)

    override fun getFileLayoutId(): Int = R.layout.item_gallery_photo_substance
}
