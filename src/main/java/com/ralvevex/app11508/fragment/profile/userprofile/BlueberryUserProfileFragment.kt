/*
 * Blueberry-styled user profile screen that uses a collapsing toolbar. When the profile arrives,
 * it shows the content child of the view flipper and sets a fixed header background. It then
 * stores the profile for the base class's send-message button and fills in the circular avatar and
 * the name.
 */
package com.ralvevex.app11508.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11508.model.account.userprofilemodel.fullName
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initCollapsingToolbar
import de.hdodenhof.circleimageview.CircleImageView
import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    private val backgroundView by view<ImageView>(R.id.background_image)

    private val photoView by view<CircleImageView>(R.id.photo)

    private val userNameView by view<TextView>(R.id.user_name)

    override fun getLayoutId(): Int = R.layout.fragment_user_profile_blueberry

    override fun initToolbar() {
        initCollapsingToolbar(menuController, super.collapsingToolbarLayout, super.toolbar)
    }

    override fun setToolbarTitle(title: String) {
        super.toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")

        displayViewFlipperContentChild()
        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Must run before the user can tap send message, because the base click handler reads the
        // stored profile.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        userNameView.text = userProfile.fullName()
    }

    companion object {

        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            val fragment = BlueberryUserProfileFragment()
            // The userId goes into the arguments through the shared helper, so getBundleData can
            // read it back.
            fragment.arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            return fragment
        }
    }
}
