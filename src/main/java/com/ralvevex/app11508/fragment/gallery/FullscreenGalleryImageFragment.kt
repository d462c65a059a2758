/*
 * Shows one gallery image full screen in a zoomable TouchImageView. newInstance stores the image
 * link in the arguments bundle, and onCreate reads it back, turning a missing value into an empty
 * string. onViewCreated then passes the image view, that link and a black placeholder drawable to
 * the downloader it gets from the host activity, which was captured in onAttach. When a pager
 * marks the page as no longer visible, the image's zoom is reset.
 */
package com.ralvevex.app11508.fragment.gallery

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.view.TouchImageView

import timber.log.Timber

class FullscreenGalleryImageFragment: Fragment() {

    /**
     * Set from the host activity in onAttach. It supplies the image downloader used in
     * onViewCreated, which runs later in the lifecycle.
     */
    private lateinit var baseContract: BaseContract

    /**
     * Assigned in onCreate, before onViewCreated reads it. It is empty when the fragment was built
     * without arguments or without a link.
     */
    private lateinit var imageLink: String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")
        baseContract = context.castActivity(BaseContract::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        imageLink = arguments?.getString(IMAGE_LINK_EXTRA).orEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fullscreen_image_item, container, false)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        Timber.d("setUserVisibleHint, isVisibleToUser $isVisibleToUser, touchImage ${view?.findViewById<TouchImageView>(R.id.touchImage)}")
        // The pager may call this before the view has been created
        if (!isVisibleToUser) {
            // Only the hide transition resets the zoom, so a page swiped back to starts at normal
            // scale. Becoming visible does nothing here, and the ?. chain skips the reset while no
            // view exists.
            view?.findViewById<TouchImageView>(R.id.touchImage)?.resetZoom()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By this point onAttach has set baseContract and onCreate has set imageLink, so both
        // lateinit fields are initialised.
        baseContract.getImageDownloader().downloadArtyGeekImage(requireView().findViewById<TouchImageView>(R.id.touchImage),
                                                                imageLink,
                                                                R.drawable.image_placeholder_black)
    }

    companion object {

        /**
         * Shared by newInstance, which writes the link, and onCreate, which reads it.
         */
        private const val IMAGE_LINK_EXTRA = "IMAGE_LINK_EXTRA"

        @JvmStatic
        fun newInstance(imageLink: String): FullscreenGalleryImageFragment {
            return FullscreenGalleryImageFragment().apply {
                arguments = Bundle().apply {
                    putString(IMAGE_LINK_EXTRA, imageLink)
                }
            }
        }
    }
}
