/*
 * Hosts the account login flow and, once it finishes, closes or forwards to the screen chosen when
 * the fragment was built. A factory stores one of four screen codes in the arguments. onStart
 * reads that code, places a child login fragment in the container, and only then makes the root
 * visible. Popping itself off the activity back stack is allowed only between onResume and
 * onSaveInstanceState, and a pop outside that window is silently dropped. On resume it pops at
 * once when an account already exists, or when a private app is on the login or sign-in screen.
 */
package com.ralvevex.app11508.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.util.extension.android.castActivity
import com.ralvevex.app11508.util.listener.OnBackPressListener

import timber.log.Timber

class MyAccountFragment : Fragment(), OnDrawerOptionEnabled,
        OnLoginCompletedListener, OnBackPressListener {

    companion object {
        val TAG: String = MyAccountFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        const val SHOW_LOGIN            = 0
        const val SHOW_SIGN_IN          = 1
        const val SHOW_EDIT_PROFILE     = 2
        const val SHOW_MY_SETTINGS      = 3

        fun newLoginInstance() = newInstance(SHOW_LOGIN)

        fun newSignInInstance() = newInstance(SHOW_SIGN_IN)

        fun newEditProfileInstance() = newInstance(SHOW_EDIT_PROFILE)

        fun newMySettingsInstance() = newInstance(SHOW_MY_SETTINGS)

        private fun newInstance(screenToShow: Int) = MyAccountFragment().apply {
            arguments = Bundle().apply {
                putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
            }
        }
    }

    private var mRoot: View? = null
    private var mActivity: AppCompatActivity? = null
    private var mMenuController: MenuController? = null
    /**
     * Set true in onResume and false in onSaveInstanceState. popFragment checks it because popping
     * the back stack after state has been saved throws IllegalStateException.
     */
    private var mIsAbleToPopFragment = false
    private var mScreenToShow = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Timber.d("onAttach")

        mActivity = activity as AppCompatActivity?
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")

        mRoot = inflater.inflate(R.layout.fragment_my_account, container, false)
        // The root stays hidden until onStart has attached the login child, so an empty container
        // is never shown.
        manageRootVisibility(false)

        return mRoot
    }

    private fun manageRootVisibility(visible: Boolean) {
        mRoot?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")

        // A missing argument falls back to SHOW_MY_SETTINGS. The code is read on every start,
        // before the login child is built from it.
        mScreenToShow = arguments!!.getInt(SCREEN_TO_SHOW_EXTRA, SHOW_MY_SETTINGS)

        showUserLogin()
        manageRootVisibility(true)
    }

    override fun onResume() {
        super.onResume()

        mIsAbleToPopFragment = true
        if (mMenuController!!.accountManager.isAccountExist || isPrivateAppAndLoginScreen()) {
            popFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mIsAbleToPopFragment = false
    }

    private fun isPrivateAppAndLoginScreen(): Boolean {
        val isPrivateApp = mMenuController!!.appConfigStorage.isPrivateApp

        // True only for a private app showing SHOW_LOGIN or SHOW_SIGN_IN. For example, a private
        // app with mScreenToShow 2 gives false, and a non-private app gives false for any code.
        return if (isPrivateApp) mScreenToShow == SHOW_LOGIN || mScreenToShow == SHOW_SIGN_IN else false
    }

    private fun showMySettings() {
        Timber.d("showMySettings")

        popFragment()
        mMenuController!!.navigationController.goMySettings()
    }

    private fun showEditProfile() {
        Timber.d("showEditProfile")

        popFragment()
        mMenuController!!.navigationController.goEditProfile()
    }

    private fun showUserLogin() {
        Timber.d("showUserLogin")

        val loginFragment = UserLoginFragment.newInstance(mScreenToShow, this)

        // commitNowAllowingStateLoss runs the replace synchronously and does not throw if state
        // was already saved. Replace leaves only the new login child in the container.
        childFragmentManager.beginTransaction()
                .replace(R.id.account_fragment_container, loginFragment, UserLoginFragment.TAG)
                .commitNowAllowingStateLoss()
    }

    override fun onLoginCompleted() {
        Timber.d("onLoginCompleted")

        // Login and sign-in simply close this fragment. Edit profile and my settings close it and
        // then open their own destination. An unknown code also just closes it.
        when (mScreenToShow) {
            SHOW_LOGIN, SHOW_SIGN_IN -> popFragment()
            SHOW_EDIT_PROFILE        -> showEditProfile()
            SHOW_MY_SETTINGS         -> showMySettings()
            else                     -> popFragment()
        }

        // Runs after every branch, including when the pop was dropped because state had already
        // been saved.
        mMenuController!!.onRegisterDeviceToken()
    }

    private fun popFragment() {
        Timber.d("popFragment")

        if (mIsAbleToPopFragment && mActivity != null) {
            // Removes the entry named TAG and every entry above it, so this fragment and anything
            // pushed over it leave together.
            mActivity!!.supportFragmentManager.popBackStack(TAG, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun isDrawerEnabled() = false

    override fun onBackPressed(): Boolean {
        // For a private app on the login or sign-in screen it returns false without navigating.
        // Otherwise it asks for the home page and returns true, even when mMenuController is null.
        if (isPrivateAppAndLoginScreen()) return false

        mMenuController?.let {
            it.navigationController?.goHomePage()
        }

        return true
    }
}
