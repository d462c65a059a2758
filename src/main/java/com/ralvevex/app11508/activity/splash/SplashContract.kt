/*
 * Defines the two sides of the splash screen. The presenter requests and stores the app
 * configuration and handles permission results. The view shows progress, messages and colors, and
 * performs the navigation.
 */
package com.ralvevex.app11508.activity.splash

import android.app.Activity
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.activity.base.BaseContract
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.settings.menu.MenuConfig

interface SplashContract {

    abstract class Presenter : BasePresenter() {

        /**
         * SplashActivity passes itself and its localAppId, on create and on every refresh.
         */
        abstract fun attemptRequestAppConfig(activity: Activity, appId: Int)

        /**
         * SplashActivity calls this only when the launch intent carries an app id extra.
         */
        abstract fun storeAppId(appId: Int)

        abstract fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray)
    }

    /**
     * Because it extends OnRefreshListener, every view must also handle swipe-to-refresh.
     */
    interface View : BaseContract, SwipeRefreshLayout.OnRefreshListener {

        fun updateColors(menuConfig: MenuConfig)

        fun showProgress(progressColor: Int)

        fun showToastMessage(message: String)

        fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?)

        fun cancelRefreshing()

        fun closeView()

        fun startUserLocationService()

        fun startMenuActivity()

        fun startPrivateLoginActivity()
    }
}
