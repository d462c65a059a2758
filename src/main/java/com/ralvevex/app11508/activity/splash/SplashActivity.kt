/*
 * Shows a splash screen while the presenter requests the app configuration, then opens the menu or
 * a private login screen, keeping the splash up for at least one second. onCreate builds a
 * SplashPresenter with this activity as its view and reads an app id and image names from the
 * launch intent. It then asks for the config, and asks again on each swipe-to-refresh. The
 * presenter drives the screen back through the View callbacks. Both navigation callbacks measure
 * time from the latest onResume and post any remaining wait on a handler that onDestroy clears.
 */
package com.ralvevex.app11508.activity.splash

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app11508.R
import com.ralvevex.app11508.UserLocationService
import com.ralvevex.app11508.activity.BlockScreenActivity
import com.ralvevex.app11508.activity.base.BaseActivity
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.model.eventbus.ShowBlockScreenEvent
import com.ralvevex.app11508.model.settings.menu.MenuConfig
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.github.rahatarmanahmed.cpv.CircularProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class SplashActivity : BaseActivity(), SplashContract.View {

    companion object {

        private const val APP_ID_EXTRA = "APP_ID_EXTRA"
        private const val SPLASH_NAME_EXTRA = "SPLASH_NAME_EXTRA"
        private const val LOGO_NAME_EXTRA = "LOGO_NAME_EXTRA"

        // Minimum time the splash stays visible before navigating further
        private const  val SPLASH_DURATION_MIN_MS = 1000

        /**
         * Starts the splash with no extras, so initAppId falls back to 11508 and initSplash shows
         * the bundled splash drawable.
         */
        fun start(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Passes the app id and both image names as extras; in initSplash a non-empty splash name
         * takes priority over the logo name.
         */
        fun start(context: Context, appId: Int, splashImageName: String, logoImageName: String) {
            val intent = Intent(context, SplashActivity::class.java)
            intent.putExtra(APP_ID_EXTRA, appId)
            intent.putExtra(SPLASH_NAME_EXTRA, splashImageName)
            intent.putExtra(LOGO_NAME_EXTRA, logoImageName)
            context.startActivity(intent)
        }
    }

    private lateinit var presenter: SplashContract.Presenter
    /**
     * App id sent with every config request; set in initAppId before the first request.
     */
    private var localAppId = 0

    /**
     * Wall-clock time of the latest onResume, from which both navigation methods measure the
     * minimum splash duration.
     */
    private var viewShownTime = 0L

    /**
     * Runs delayed navigation on the thread that created the activity; its queue is emptied in
     * onDestroy.
     */
    private val handler = Handler()

    @SuppressLint("ObsoleteSdkInt")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            finish()
            Process.killProcess(Process.myPid())
        }
        setContentView(R.layout.activity_splash)

        // The presenter must exist before initAppId, which may call storeAppId on it.
        presenter = SplashPresenter(this)

        val intent = intent
        initAppId(intent)
        initSplash(intent)

        // onRefresh repeats this same request with the id chosen above.
        presenter.attemptRequestAppConfig(this, localAppId)
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // The activity itself is the refresh listener, so a pull-to-refresh gesture calls
        // onRefresh.
        swipeRefreshLayout?.setOnRefreshListener(this)
    }

    /**
     * Uses the extra when present and stores it through the presenter; otherwise uses 11508
     * without storing anything. For example, APP_ID_EXTRA=42 gives localAppId 42 and
     * storeAppId(42).
     */
    private fun initAppId(intent: Intent) {
        var localAppId = 0
        if (intent.hasExtra(APP_ID_EXTRA)) {
            localAppId = intent.getIntExtra(APP_ID_EXTRA, 11508)
            presenter.storeAppId(localAppId)
        } else {
            localAppId = 11508
        }
        this.localAppId = localAppId
    }

    /**
     * A non-empty splash name is downloaded into the splash view. Failing that, a non-empty logo
     * name makes the logo view visible and downloads into it. Otherwise the bundled splash
     * drawable is set directly.
     */
    private fun initSplash(intent: Intent) {
        val logoImageName = intent.getStringExtra(LOGO_NAME_EXTRA)
        val splashImageName = intent.getStringExtra(SPLASH_NAME_EXTRA)
        if (!splashImageName.isNullOrEmpty()) {
            imageDownloader.downloadArtyGeekImage(findViewById<View>(R.id.splashImageView) as ImageView,
                    splashImageName, R.drawable.image_placeholder_transparent)
        } else if (!logoImageName.isNullOrEmpty()) {
            (findViewById<View>(R.id.logoImageView) as ImageView).visibility = View.VISIBLE
            imageDownloader.downloadArtyGeekImage(findViewById<View>(R.id.logoImageView) as ImageView,
                    logoImageName, R.drawable.image_placeholder_transparent)
        } else {
            (findViewById<View>(R.id.splashImageView) as ImageView).setImageResource(R.drawable.splash)
        }
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // Registering here and unregistering in onStop means block-screen events are received only
        // while the activity is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reset on each resume, so the minimum duration counts from the most recent time the
        // screen came to the foreground.
        viewShownTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Stops any running refresh spinner when the screen leaves the foreground.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.destroyDrawingCache()
        swipeRefreshLayout.clearAnimation()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult")
        // Only the request code and grant results go to the presenter; the permission names are
        // not passed on.
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // A null token removes every pending callback, including a delayed navigation posted by
        // startMenuActivity or startPrivateLoginActivity.
        handler.removeCallbacksAndMessages(null)
        presenter.onDestroy()
    }

    override fun onRefresh() {
        Timber.d("onRefresh")
        presenter.attemptRequestAppConfig(this, localAppId)
    }

    @Subscribe
    fun onShowBlockScreenReceived(event: ShowBlockScreenEvent) {
        Timber.d("onShowBlockScreenReceived")
        finish()
        BlockScreenActivity.start(this)
    }

    override fun showProgress(progressColor: Int) {
        Timber.d("showProgress")
        val progressBar: CircularProgressView = findViewById(R.id.progressBar)
        progressBar.setVisible(true)
        progressBar.setColor(progressColor)
    }

    override fun showToastMessage(message: String) {
        Timber.d("showToastMessage, $message")
        showToast(this, message, ToastType.SIMPLE)
    }

    override fun showErrorMessage(@StringRes serverErrorId: Int?, serverErrorMsg: String?) {
        Timber.d("showErrorMessage")
        showErrorToast(this, serverErrorId, serverErrorMsg)
    }

    override fun cancelRefreshing() {
        Timber.d("cancelRefreshing")
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        swipeRefreshLayout.isRefreshing = false
    }

    override fun closeView() {
        Timber.d("closeView")
        finish()
    }

    override fun updateColors(menuConfig: MenuConfig) {
        val swipeRefreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        // Tints the refresh spinner with brandColor from the base activity.
        swipeRefreshLayout.setColorSchemeColors(brandColor)
    }

    override fun startUserLocationService() {
        Timber.d("startUserLocationService")
        startService(Intent(this, UserLocationService::class.java))
    }


    override fun startMenuActivity() {
        Timber.d("startMenuActivity")
        // Example: resumed at t=0 and called at t=300 ms gives elapsed 300, below 1000, so the
        // menu opens after a 700 ms delay; called at t=1200 it opens at once. In both cases finish
        // removes the splash from the back stack.
        val elapsedTime = System.currentTimeMillis() - viewShownTime
        val isViewShownTimeExceeded = elapsedTime >= SPLASH_DURATION_MIN_MS
        if (isViewShownTimeExceeded) {
            MenuActivity.start(this)
            finish()
        } else {
            handler.postDelayed({
                MenuActivity.start(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - elapsedTime)
        }
    }

    override fun startPrivateLoginActivity() {
        Timber.d("startPrivateLoginActivity")
        // Same timing rule as startMenuActivity, but the start is handed to privateLoginTemplate
        // from the base activity.
        val elapsedTime = System.currentTimeMillis() - viewShownTime
        val isViewShownTimeExceeded = elapsedTime >= SPLASH_DURATION_MIN_MS
        if (isViewShownTimeExceeded) {
            val privateLoginTemplate = privateLoginTemplate
            privateLoginTemplate.startPrivateLoginActivity(this)
            finish()
        } else {
            handler.postDelayed({
                val privateLoginTemplate = privateLoginTemplate
                privateLoginTemplate.startPrivateLoginActivity(this)
                finish()
            }, SPLASH_DURATION_MIN_MS - elapsedTime)
        }
    }
}
