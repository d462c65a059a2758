/*
 * Builds one full-screen gallery page per GeekFile, choosing the fragment by attachment type.
 * Plain VIDEO files get the video fragment. YOUTUBE and YOUKU get the hosting fragment with their
 * url and type. Every other type is treated as an image and opened by imageName. Pages are created
 * on demand in getItem, and the count is the list size.
 */
package com.ralvevex.app11508.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.fragment.gallery.FullscreenGalleryImageFragment
import com.ralvevex.app11508.fragment.gallery.FullscreenGalleryVideoHostingFragment
import com.ralvevex.app11508.fragment.gallery.fullscreengalleryvideo.FullscreenGalleryVideoFragment
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.model.file.geekFile.GeekFile

class FullScreenImageGalleryAdapter(fragmentManager: FragmentManager, private val mFiles: List<GeekFile>,
                                    private val mBaseContract: BaseContract)
    : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment {
        val geekFile: GeekFile = mFiles[position]
        val type = geekFile.type
        // The !! operators mean that url must be set for YOUTUBE and YOUKU entries, and imageName
        // for every non-video entry. Otherwise getItem throws a NullPointerException.
        when (type) {
            ServerAttachmentType.VIDEO -> return FullscreenGalleryVideoFragment.Companion.newInstance(geekFile)
            ServerAttachmentType.YOUTUBE, ServerAttachmentType.YOUKU ->
                return FullscreenGalleryVideoHostingFragment.Companion.newInstance(geekFile.url!!, geekFile.type)
            else -> return FullscreenGalleryImageFragment.newInstance(geekFile.imageName!!)
        }
    }

    override fun getCount(): Int {
        return mFiles.size
    }
}
