/*
 * Hosts the account screens (sign-in, sign-up, forgotten password and web social login) as child
 * fragments sharing one container, and switches between them through the LoginNavigationController
 * methods. onAttach gets the hosting activity as a MenuController. onCreate asks its templates for
 * the four child fragments, and onViewCreated picks the first screen from the int that newInstance
 * stored. Each go method builds one child transaction that shows or adds the chosen fragment and
 * hides any other fragment already added. Children are never removed, so they keep their state
 * between switches.
 */
package com.ralvevex.app11508.fragment.account

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app11508.fragment.account.login.BaseSignInFragment
import com.ralvevex.app11508.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app11508.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app11508.util.extension.android.hideKeyboard
import com.ralvevex.app11508.util.extension.android.castActivity
import timber.log.Timber

class UserLoginFragment : Fragment(), LoginNavigationController {

    /**
     * Set in onAttach, which the framework calls before onCreate, so the templates can be reached
     * when the children are built.
     */
    private var mMenuController: MenuController? = null

    /**
     * Each child is created once per instance in onCreate and reused on every switch. Every go
     * method dereferences all four with !!, so they need onCreate to have set each of them.
     */
    private var mBaseSignInFragment: BaseSignInFragment? = null
    private var mBaseSignUpFragment: BaseSignUpFragment? = null
    private var mBaseForgotPasswordFragment: BaseForgotPasswordFragment? = null
    private var mWebSocialLoginFragment: WebSocialLoginFragment? = null

    private var mOnLoginCompletedListener: OnLoginCompletedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mMenuController = context.castActivity(MenuController::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        // The sign-in, sign-up and social fragments report to the listener handed in through
        // newInstance. It lives in a field, not in the arguments Bundle, so an instance the system
        // recreates takes its host, the parent fragment, instead.
        (mOnLoginCompletedListener ?: parentFragment as? OnLoginCompletedListener)?.let {
            // Sign-in comes from loginTemplate, while the other three children come from
            // mainTemplate.
            mBaseSignInFragment = mMenuController?.loginTemplate?.getSignInFragment(it)
            mBaseSignUpFragment = mMenuController?.mainTemplate?.getSignUpFragment(it)
            mWebSocialLoginFragment = mMenuController?.mainTemplate?.getWebSocialLoginFragment(it)
        }
        // This one is built even without a listener, since the forgotten-password fragment is
        // created without one.
        mBaseForgotPasswordFragment = mMenuController?.mainTemplate?.getForgotPasswordFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_user_login, container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        // Screen 1 opens sign-up; every other value opens sign-in
        when (arguments?.getInt(SCREEN_TO_SHOW_EXTRA, 0)) {
            1 -> goSignIn()
            2 -> goLogin()
            3 -> goLogin()
            0 -> goLogin()
            else -> goLogin()
        }
    }

    /**
     * Shows the sign-in child under the SIGN_IN title. The first call adds it with
     * BaseSignInFragment.TAG, and later calls only show it again; the other three are hidden only
     * when already added.
     */
    override fun goLogin() {
        Timber.d("goLogin")
        activity?.hideKeyboard()
        activity!!.setTitle(R.string.SIGN_IN)
        val transaction = childFragmentManager.beginTransaction()
        with(transaction) {
            mBaseSignInFragment!!.let {
                if (it.isAdded) {
                    show(it)
                } else {
                    add(R.id.login_fragment, it, BaseSignInFragment.TAG)
                }
            }
            mBaseSignUpFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseForgotPasswordFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mWebSocialLoginFragment!!.let {
                if (it.isAdded) hide(it)
            }
            // The show and all hides go into one transaction, so they take effect together.
            commit()
        }
    }

    /**
     * Mirrors goLogin with the sign-up child as the one shown, tagged BaseSignUpFragment.TAG,
     * under the SIGN_UP title.
     */
    override fun goSignIn() {
        Timber.d("goSignIn")
        activity?.hideKeyboard()
        activity!!.setTitle(R.string.SIGN_UP)
        val transaction = childFragmentManager.beginTransaction()
        with(transaction) {
            mBaseSignInFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseSignUpFragment!!.let {
                if (it.isAdded) {
                    show(it)
                } else {
                    add(R.id.login_fragment, it, BaseSignUpFragment.TAG)
                }
            }
            mBaseForgotPasswordFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mWebSocialLoginFragment!!.let {
                if (it.isAdded) hide(it)
            }
            commit()
        }
    }

    /**
     * Shows the forgotten-password child. It sets no title, so the title from the last goLogin or
     * goSignIn stays.
     */
    override fun goForgetPassword() {
        Timber.d("goForgetPassword")
        activity?.hideKeyboard()
        val transaction = childFragmentManager.beginTransaction()
        with(transaction) {
            mBaseSignInFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseSignUpFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseForgotPasswordFragment!!.let {
                if (it.isAdded) {
                    show(it)
                } else {
                    add(R.id.login_fragment, it, BaseForgotPasswordFragment.TAG)
                }
            }
            mWebSocialLoginFragment!!.let {
                if (it.isAdded) hide(it)
            }
            commit()
        }
    }

    /**
     * Shows the web social child, then passes loginProvider to it. The call reaches the same
     * instance whether it was just added or already shown, so each provider reuses one fragment.
     */
    override fun goSocialLogin(loginProvider: String) {
        Timber.d("goSocialLogin")
        activity?.hideKeyboard()
        val transaction = childFragmentManager.beginTransaction()
        with(transaction) {
            mBaseSignInFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseSignUpFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mBaseForgotPasswordFragment!!.let {
                if (it.isAdded) hide(it)
            }
            mWebSocialLoginFragment!!.let {
                if (it.isAdded) {
                    show(it)
                } else {
                    add(R.id.login_fragment, mWebSocialLoginFragment!!, WebSocialLoginFragment.TAG)
                }
            }
            commit()
        }
        mWebSocialLoginFragment!!.loadSocialLogin(loginProvider)
    }

    companion object {

        /**
         * Simple class name, usable as this fragment's tag in a fragment manager.
         */
        val TAG: String = UserLoginFragment::class.java.simpleName

        private const val SCREEN_TO_SHOW_EXTRA = "SCREEN_TO_SHOW_EXTRA"

        /**
         * screenToShow goes into the arguments Bundle, which is kept across recreation, while the
         * listener is only put in the field.
         */
        fun newInstance(screenToShow: Int, onLoginCompletedListener: OnLoginCompletedListener): UserLoginFragment =
                UserLoginFragment().apply {
                    mOnLoginCompletedListener = onLoginCompletedListener
                    arguments = Bundle().apply {
                        putInt(SCREEN_TO_SHOW_EXTRA, screenToShow)
                    }
                }
    }
}
