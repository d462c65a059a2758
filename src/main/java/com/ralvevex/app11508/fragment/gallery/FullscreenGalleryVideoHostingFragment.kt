/*
 * Shows a video-hosting page full screen inside a VideoHostingView. newInstance puts the URL and
 * the ServerAttachmentType into the arguments bundle under two keys. onViewCreated reads both back
 * and passes them to setupWebView. If the fragment has no arguments, the view is not set up.
 */
package com.ralvevex.app11508.fragment.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.file.ServerAttachmentType
import com.ralvevex.app11508.view.VideoHostingView

class FullscreenGalleryVideoHostingFragment: Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_fullscreen_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The type is cast straight to ServerAttachmentType, so the bundle must hold it under
        // VIDEO_HOSTING_TYPE_EXTRA, as newInstance ensures.
        arguments?.let {
            requireView().findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(it.getString(VIDEO_HOSTING_URL_EXTRA),
                                                                                             it.getSerializable(VIDEO_HOSTING_TYPE_EXTRA) as ServerAttachmentType)
        }
    }

    companion object {

        private const val VIDEO_HOSTING_URL_EXTRA = "VIDEO_HOSTING_LINK_EXTRA"
        private const val VIDEO_HOSTING_TYPE_EXTRA = "VIDEO_HOSTING_TYPE_EXTRA"

        @JvmStatic
        fun newInstance(youtubeLink: String, hostingType: ServerAttachmentType): FullscreenGalleryVideoHostingFragment {
            return FullscreenGalleryVideoHostingFragment().apply {
                arguments = Bundle().apply {
                    putString(VIDEO_HOSTING_URL_EXTRA, youtubeLink)
                    putSerializable(VIDEO_HOSTING_TYPE_EXTRA, hostingType)
                }
            }
        }
    }
}
