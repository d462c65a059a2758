/*
 * Shows the signed-in user's own profile in a collapsing-toolbar layout, and fills the header and
 * tabs once BaseMyProfileFragment delivers an AppProfile through onMyProfileReceived. Toolbar
 * setup also adds an app bar offset listener. It shrinks the round photo to nothing when the bar
 * fully collapses and restores it when the bar opens again, toggling the menu item to match.
 * isPhotoHidden is the shared state that stops each animation from restarting on every scroll
 * callback.
 */
package com.ralvevex.app11508.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app11508.model.account.AppProfile
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initCollapsingToolbar
import com.google.android.material.appbar.AppBarLayout
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber
import kotlin.math.abs

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    /**
     * True after the shrink animation has run; the offset listener checks it so each scale
     * animation starts once per transition, not on every offset change.
     */
    private var isPhotoHidden = false

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    override fun getLayoutId() = R.layout.fragment_my_profile_blueberry
    override fun getMenuId() = R.menu.menu_fragment_profile_blueberry

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    // Hides the photo once the toolbar is fully collapsed and shows it again on expand
    private fun initAppBarListener() {
        // The offset is 0 when the bar is fully expanded and minus totalScrollRange when it is
        // fully collapsed.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, offset ->
            val maxVerticalOffset = appBarLayout.totalScrollRange.toFloat()
            val verticalOffset = abs(offset)
            val offsetPercentage = verticalOffset / maxVerticalOffset
            // Example: with a range of 400, an offset of -400 gives 1f and hides the photo, and
            // -200 gives 0.5 and shows it again if it was hidden. Further callbacks while fully
            // collapsed set the menu item visible again. If totalScrollRange is 0, the ratio is
            // NaN (0/0) and no branch runs.
            when {
                (offsetPercentage == 1f && !isPhotoHidden) -> animatePhotoContainer(ZERO_SCALE, true)
                (offsetPercentage < 1f && isPhotoHidden) -> animatePhotoContainer(MAX_SCALE, false)
                (offsetPercentage == 1F && isPhotoHidden) -> menuItem?.isVisible = true
            }
        })
    }

    /**
     * Scales the photo container to scaleValue and sets both the menu item's visibility and
     * isPhotoHidden to the same flag, so a hidden photo always goes with a shown menu item.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl.animate().scaleX(scaleValue).scaleY(scaleValue).start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        val editItem = menu.findItem(R.id.menu_item_edit)
        // Taps on an item with a custom action view are not routed to onOptionsItemSelected on
        // their own, so the click is forwarded by hand.
        editItem.actionView.setOnClickListener { onOptionsItemSelected(editItem) }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")
        displayViewFlipperContentChild()

        // The slide-in runs on the user data block each time a profile is delivered.
        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))

        initBackgroundView(appProfile)

        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)
        initRecycler(appProfile)
        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        // Logs out first, then navigates to the home page.
        logOutProfileBtn.setOnClickListener {
            with(menuController.navigationController) {
                goLogOut()
                goHomePage()
            }
        }

        editProfileBtn.setOnClickListener { menuController.navigationController.goEditProfile() }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        // Loads the profile's background image into backgroundIv, passing the
        // background_profile_toolbar drawable along with it.
        menuController.imageDownloader.downloadArtyGeekImage(
                backgroundIv, appProfile.backgroundImage, R.drawable.background_profile_toolbar
        )
    }

    companion object {
        private const val MAX_SCALE = 1.0f
        private const val ZERO_SCALE = 0f

        private const val PROFILE_ANIMATION_OFFSET = -370

        /**
         * Arguments from getArgumentsBundle carry focusTab, so they survive fragment recreation,
         * which a constructor parameter would not.
         */
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }
}
