/*
 * Drives the splash screen: it asks for storage and location permissions, then requests the menu
 * config and the app config whether or not they were granted. It validates and stores both
 * configs, then fetches the brand image and watermark if they are not already on disk. Finally it
 * routes to the private login screen or to the menu. attemptRequestAppConfig must run before
 * onRequestPermissionsResult, because it creates the permissionHelper that results are forwarded
 * to. The two network jobs are kept in fields so onDestroy can cancel them.
 */
package com.ralvevex.app11508.activity.splash

import android.Manifest
import android.app.Activity
import com.ralvevex.app11508.AppIdStorage
import com.ralvevex.app11508.component.AccountManager
import com.ralvevex.app11508.component.AppConfigStorage
import com.ralvevex.app11508.component.MenuConfigStorage
import com.ralvevex.app11508.component.network.repository.AppConfigRepository
import com.ralvevex.app11508.component.network.repository.FileRepository
import com.ralvevex.app11508.model.settings.appbrand.localImagePath
import com.ralvevex.app11508.model.settings.appbrand.localWatermark
import com.ralvevex.app11508.model.settings.appconfig.AppConfig
import com.ralvevex.app11508.model.settings.appconfig.isBrandValid
import com.ralvevex.app11508.model.settings.appconfig.isSettingsValid
import com.ralvevex.app11508.model.settings.menu.MenuConfig
import com.ralvevex.app11508.util.writeResponseBodyToDisk
import com.ralvevex.app11508.util.extension.zip
import com.ralvevex.app11508.util.permission.OnPermissionDeniedListener
import com.ralvevex.app11508.util.permission.OnPermissionGrantedListener
import com.ralvevex.app11508.util.permission.PermissionHelper
import java.io.File
import kotlinx.coroutines.Job
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * All collaborators are read from the activity once at construction, so the activity must have
 * them ready before it creates the presenter.
 */
class SplashPresenter(val activity: SplashActivity) : SplashContract.Presenter() {
    companion object {
        /**
         * The location permissions only decide whether startUserLocationService runs. The storage
         * permission is checked again in downloadImage before any image is written.
         */
        private val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Kept so onDestroy can cancel the config request if the screen goes away mid-flight.
     */
    private var appConfigJob: Job? = null
    private var imageDownloaderJob: Job? = null
    /**
     * Null until attemptRequestAppConfig runs; until then the safe call in
     * onRequestPermissionsResult drops any results.
     */
    private var permissionHelper: PermissionHelper? = null

    private val view: SplashContract.View
    private val fileRepository: FileRepository
    private val appConfigRepository: AppConfigRepository
    private val appConfigStorage: AppConfigStorage
    private val menuConfigStorage: MenuConfigStorage
    private val appIdStorage: AppIdStorage
    private val accountManager: AccountManager

    init {
        view = activity
        fileRepository = activity.fileRepository
        appConfigRepository = activity.appConfigRepository
        appConfigStorage = activity.appConfigStorage
        menuConfigStorage = activity.menuConfigStorage
        appIdStorage = activity.appIdStorage
        accountManager = activity.accountManager
    }

    override fun storeAppId(appId: Int) {
        appIdStorage.store(appId)
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")

        // Cancels only jobs that were started and are not already cancelled.
        if (imageDownloaderJob != null && !imageDownloaderJob!!.isCancelled) {
            imageDownloaderJob?.cancel()
        }
        if (appConfigJob != null && !appConfigJob!!.isCancelled) {
            appConfigJob?.cancel()
        }
    }

    override fun attemptRequestAppConfig(activity: Activity, appId: Int) {
        Timber.d("attemptRequestAppConfig")

        // Both listeners end in requestAppConfig, so startup continues even when permissions are
        // denied. Only the granted path starts the location service.
        permissionHelper = PermissionHelper(REQUIRED_PERMISSIONS,
                object : OnPermissionGrantedListener {
                    override fun onPermissionGranted() {
                        view.startUserLocationService()
                        requestAppConfig(appId)
                    }
                },
                object : OnPermissionDeniedListener {
                    override fun onPermissionDenied() {
                        requestAppConfig(appId)
                    }
                })
        permissionHelper?.attemptRequestPermissions(activity)
    }

    override fun onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
        Timber.d("onRequestPermissionsResult")
        permissionHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun requestAppConfig(appId: Int) {
        Timber.d("requestAppConfig")
        // The success lambda receives both responses as one Pair. The error lambda stops the
        // refresh indicator and shows the code and message, and the flow stops there.
        appConfigJob = zip(coroutineContext, appConfigRepository.getMenuConfig(), appConfigRepository.getAppConfig(appId),
                { handleAppConfigResponse(it) },
                { code, message ->
                    view.cancelRefreshing()
                    view.showErrorMessage(code, message)
                })
    }

    private fun handleAppConfigResponse(response: Pair<MenuConfig, AppConfig?>) {
        val menuConfig = response.first
        Timber.d("handleAppConfigResponse $menuConfig!!")

        // An empty navigation menu aborts before anything is stored, leaving the splash screen
        // open with a toast.
        if (menuConfig.navigationItems.isEmpty()) {
            view.showToastMessage("Menu config is wrong")
            return
        }

        // The menu config is stored and applied before the app config is checked, so it stays
        // stored even if the app config is then rejected.
        menuConfigStorage.store(menuConfig)
        view.updateColors(menuConfig)
        onAppConfigReceived(response.second)
    }

    private fun onAppConfigReceived(appConfig: AppConfig?) {
        // A null app config means the app does not exist, and the screen is closed. This path does
        // not call cancelRefreshing.
        if (appConfig == null) {
            view.showToastMessage("This application doesn't exist")
            view.closeView()
            return
        }

        view.cancelRefreshing()
        if (!appConfig.isBrandValid()) {
            view.showToastMessage("The application brand wasn't set up")
            return
        }
        if (!appConfig.isSettingsValid()) {
            view.showToastMessage("The application settings is invalid")
            return
        }
        // Stored only after both the brand and settings checks pass. It must happen before
        // attemptImageDownloading, which reads the brand back from appConfigStorage.
        appConfigStorage.store(appConfig)

        attemptImageDownloading()
    }

    private fun attemptImageDownloading() {
        Timber.d("attemptImageDownloading")

        // Checks the image, then the watermark. A non-empty name with no local file starts one
        // download and returns. A successful download calls this method again, so at most one
        // download runs at a time and the next asset is checked afterwards.
        val appBrand = appConfigStorage.appBrand
        appBrand.imageName?.let {
            if (it.isNotEmpty() && !isLocalImageExist(appBrand.localImagePath(activity))) {
                downloadImage(it)
                return
            }
        }
        appBrand.watermark?.let {
            if (it.isNotEmpty() && !isLocalImageExist(appBrand.localWatermark(activity))) {
                downloadImage(it)
                return
            }
        }
        startNextActivity()
    }

    private fun startNextActivity() {
        // A private app with no stored account goes to login. Every other case goes to the menu.
        if (appConfigStorage.isPrivateApp() && !accountManager.isAccountExist()) {
            view.startPrivateLoginActivity()
        } else {
            view.startMenuActivity()
        }
    }

    private fun isLocalImageExist(localPath: String?): Boolean {
        // A null or empty path counts as a missing file, so it triggers a download.
        return localPath != null && !localPath.isEmpty() && File(localPath).exists()
    }

    private fun downloadImage(imageName: String) {
        Timber.d("downloadImage <$imageName>")

        // Without the storage permission, all remaining downloads are skipped and startup
        // continues.
        if (PermissionHelper.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            requestImageDownloading(imageName)
        } else {
            startNextActivity()
        }
    }

    private fun requestImageDownloading(imageName: String) {
        Timber.d("requestImageDownloading")

        // The progress indicator uses the menu colour stored earlier in handleAppConfigResponse.
        val parsedColor = menuConfigStorage.getMenuConfig().parsedColor()
        view.showProgress(parsedColor)
        imageDownloaderJob = fileRepository.downloadImage(imageName, coroutineContext,
                { body: ResponseBody ->
                    view.cancelRefreshing()
                    // runCatching turns any exception from the disk write into a failure result. A
                    // failed write skips the remaining images instead of retrying.
                    if (runCatching { writeResponseBodyToDisk(activity, imageName, body) }.isSuccess) {
                        attemptImageDownloading()
                    } else {
                        startNextActivity()
                    }
                },
                { code, message ->
                    view.cancelRefreshing()
                    // Download errors are shown, but they do not block startup.
                    view.showErrorMessage(code, message)
                    startNextActivity()
                })
    }

}
