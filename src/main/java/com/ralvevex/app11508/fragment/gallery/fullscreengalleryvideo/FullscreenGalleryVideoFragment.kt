/*
 * Shows one gallery video full screen. newInstance stores the GeekFile as a parcelable argument,
 * and onCreate reads it back and casts the host activity to BaseContract. onViewCreated then
 * styles the player view through the activity's feed template and starts playing the file's video
 * name.
 */
package com.ralvevex.app11508.fragment.gallery.fullscreengalleryvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.view.videoplayer.PlayerOwnerPlayerView
import timber.log.Timber

class FullscreenGalleryVideoFragment : Fragment() {
    companion object {
        private const val ARTYGEEK_FILE_EXTRA = "ARTYGEEK_FILE_EXTRA"

        @JvmStatic
        fun newInstance(geekFile: GeekFile): FullscreenGalleryVideoFragment {
            val fragment = FullscreenGalleryVideoFragment()
            val bundle = fragment.getBundle(geekFile)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var file: GeekFile
    private lateinit var baseContract: BaseContract

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // Both !! operators throw if the fragment was not built through newInstance, and the cast
        // on the next line throws ClassCastException unless the host activity implements
        // BaseContract.
        file = arguments!!.getParcelable(ARTYGEEK_FILE_EXTRA)!!
        baseContract = activity as BaseContract
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_fullscreen_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated")
        // This reads the argument again under a local name, so a missing entry here passes null to
        // play instead of throwing.
        val file = arguments?.getParcelable<GeekFile>(ARTYGEEK_FILE_EXTRA)
        requireView().findViewById<PlayerOwnerPlayerView>(R.id.videoView).run {
            this.style = baseContract.feedTemplate.getVideoViewStyle(baseContract, activity!!)
            play(file?.videoName)
        }
    }

    /**
     * Used on the fresh instance inside newInstance. The shared companion key keeps the writer and
     * both readers on the same entry.
     */
    protected fun getBundle(file: GeekFile): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(ARTYGEEK_FILE_EXTRA, file)
        return bundle
    }
}
