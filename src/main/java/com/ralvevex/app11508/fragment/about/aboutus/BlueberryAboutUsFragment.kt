/*
 * Shows the About Us screen with a collapsing toolbar. It binds its views when the layout is
 * inflated, fills the logo, cover photo and timetable labels when app details arrive, and shows an
 * open or closed status from the shop schedule. As a listener on the app bar, it allows
 * pull-to-refresh only while the bar is fully expanded and shrinks or restores the logo as the
 * header collapses. isPhotoHidden holds the logo's current state, so each animation starts once
 * per threshold crossing rather than on every offset callback.
 */
package com.ralvevex.app11508.fragment.about.aboutus

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11508.model.tool.isOpenNow
import com.ralvevex.app11508.util.initCollapsingToolbar
import com.ralvevex.app11508.util.extension.android.setVisible
import com.google.android.material.appbar.AppBarLayout

class BlueberryAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var appNameView: TextView
    private lateinit var appBackgroundView: ImageView
    private lateinit var appLogoView: ImageView
    private lateinit var appBar: AppBarLayout
    private lateinit var businessTermsContainer: LinearLayout

    /**
     * True while the logo is scaled down to zero.
     */
    private var isPhotoHidden = false

    companion object {
        /**
         * App bar offsets are 0 when expanded and grow more negative as it collapses, so the logo
         * hides once the bar has moved past 100 pixels.
         */
        private const val PROFILE_ANIMATION_OFFSET = -100

        fun newInstance(appId: Int): BlueberryAboutUsFragment {
            val fragment = BlueberryAboutUsFragment()
            // The app id travels in the arguments bundle built by the base helper, so it survives
            // fragment re-creation.
            fragment.arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
            return fragment
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_blueberry_about_us

    private lateinit var timetableLabelsContainer: FrameLayout

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // toolbar is lateinit and bound in onViewInflated, so it must already be set here or the
        // access throws.
        initCollapsingToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun onStart() {
        super.onStart()
        // Cleared on every start, so the next offset below the threshold animates the logo away
        // again.
        isPhotoHidden = false
    }

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        appBackgroundView = root.findViewById(R.id.app_background_iv)
        appLogoView = root.findViewById(R.id.app_logo_iv)
        appNameView = root.findViewById(R.id.app_name_tv)
        appBar = root.findViewById(R.id.appbar)
        businessTermsContainer = root.findViewById(R.id.business_terms_container)
        timetableLabelsContainer = root.findViewById(R.id.timetable_labels_container)
        // Registering here is what makes onOffsetChanged below receive app bar movement.
        appBar.addOnOffsetChangedListener(this)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        appNameView.text = name
    }

    override fun hideBusinessTerms() {
        businessTermsContainer.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        menuController.imageDownloader.apply {
            downloadArtyGeekImage(
                appLogoView,
                appDetails.imageIconName,
                R.drawable.round_image_placeholder
            )

            // A null or empty cover photo falls back to a fixed background resource instead of a
            // download.
            appDetails.coverPhoto.let { coverPhoto ->
                if (coverPhoto.isNullOrEmpty()) {
                    appBackgroundView.setBackgroundResource(R.drawable.about_logo_background)
                } else {
                    downloadArtyGeekImage(
                        appBackgroundView,
                        coverPhoto,
                        R.drawable.image_placeholder
                    )
                }
            }
        }

        // The timetable labels show only when at least one daily schedule exists.
        timetableLabelsContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.setVisible(true)
        // Openness is judged with the stored time offset. Open text uses free_color and closed
        // text uses the red accent.
        if (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) {
            statusTv.setText(R.string.OPEN_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.free_color))
        } else {
            statusTv.setText(R.string.CLOSED_NOW)
            statusTv.setTextColor(ContextCompat.getColor(statusTv.context, R.color.text_red_accent))
        }
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        // Pull-to-refresh works only at offset 0, so a swipe down does not refresh while the
        // header is partly collapsed.
        swipeRefreshView.isEnabled = offset == 0
        // Example: at offset -150 with the logo shown, it scales to 0 and the flag becomes true.
        // Scrolling back to -100 restores it, since -100 >= -100.
        if (offset < PROFILE_ANIMATION_OFFSET && isPhotoHidden.not()) {
            appLogoView.animate().scaleX(0f).scaleY(0f).start()
            isPhotoHidden = true
        } else if (offset >= PROFILE_ANIMATION_OFFSET && isPhotoHidden) {
            appLogoView.animate().scaleX(1f).scaleY(1f).start()
            isPhotoHidden = false
        }
    }
}
