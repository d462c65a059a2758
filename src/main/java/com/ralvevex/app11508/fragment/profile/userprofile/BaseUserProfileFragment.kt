/*
 * Shared base for screens that show another user's profile. getBundleData reads the user id from
 * the arguments, and requestProfileData passes it to a BaseUserProfilePresenter. Subclasses
 * receive the UserProfile in onUserProfileReceived and must hand it to getUserModel so the
 * send-message button can use it. The button opens the existing conversation when the profile
 * carries one, and otherwise starts a new chat built from the profile.
 */
package com.ralvevex.app11508.fragment.profile.userprofile

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.profile.BaseProfileFragment
import com.ralvevex.app11508.model.account.usermodel.fromUserProfile
import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11508.util.extension.android.view
import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    private val sendMessageBtn by view<Button>(R.id.send_message_button)

    private lateinit var presenter: BaseUserProfileContract.Presenter
    override fun getPresenter(): BaseUserProfileContract.Presenter = presenter

    /**
     * Must be set through getUserModel before the send-message button is clicked, because reading
     * an unset lateinit throws.
     */
    private lateinit var userProfile: UserProfile
    /**
     * Stays 0 until getBundleData reads it from the arguments.
     */
    private var userId: Int = 0

    override fun isDrawerEnabled(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        menuController.mainTemplate.initButton(sendMessageBtn, menuController)

        // Opens the existing conversation with this user, or starts a new one
        sendMessageBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            val conversation = userProfile.conversation
            if (conversation != null) {
                navigationController.goExistedChatRoom(conversation)
            } else {
                navigationController.goInitialChatRoom(userProfile.fromUserProfile())
            }
        }
    }

    override fun getBundleData() {
        // Expects arguments built by getArgumentsBundle. The !! throws if the fragment has no
        // arguments, and a missing key yields 0.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun loadTitle() {
        val title = getString(R.string.USER_ACCOUNT)
        this.title = title
    }

    /**
     * Stores the profile for the send-message click handler; subclasses call it from
     * onUserProfileReceived.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    companion object {
        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        fun getArgumentsBundle(userId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(USER_ID_EXTRA, userId)
            return bundle
        }
    }
}
