/*
 * Declares the gallery factories: fragments for the album list, the files of one album, a pager
 * over files and a file's comments, plus layout, string and drawable resource ids. The album-list
 * factory is typed only as Fragment, while every other fragment factory here returns a Base* type.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.comments.BaseCommentsFragment
import com.ralvevex.app11508.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app11508.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app11508.model.gallery.Album
import com.ralvevex.app11508.model.gallery.albumfile.AlbumFile
import com.ralvevex.app11508.view.videoplayer.PlayerViewStyle

abstract class AbstractGalleryTemplate {
    @get:LayoutRes
    abstract val galleryItemRes: Int
    abstract fun createGalleryAlbumsFragment(): Fragment
    /**
     * album is nullable, so every implementation must accept a call with no album.
     */
    abstract fun createGalleryFilesFragment(album: Album?): BaseGalleryFilesFragment
    abstract fun createGalleryPagerFragment(items: List<AlbumFile>, position: Int): BaseGalleryPagerFragment
    @LayoutRes
    abstract fun getFileLayoutId(): Int
    /**
     * The string and plural getters return Int?, so callers must handle null before they resolve a
     * resource with the result.
     */
    @StringRes
    abstract fun getShareString(): Int?
    @PluralsRes
    abstract fun getLikeString(): Int?
    @PluralsRes
    abstract fun getCommentsString(): Int?
    @DrawableRes
    abstract fun getCommentDrawable(): Int
    abstract fun createCommentsFragment(galleryItem: AlbumFile): BaseCommentsFragment
    abstract fun createVideoViewStyle(baseContract: BaseContract, context: Context): PlayerViewStyle
}
