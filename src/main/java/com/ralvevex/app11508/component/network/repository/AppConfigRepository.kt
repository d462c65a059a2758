/*
 * Wraps AppConfigApi for app configuration, menu configuration, device location, push device
 * registration and app details. getAppConfig and getMenuConfig hand back the raw Deferred, so
 * their callers must await it and deal with failures themselves, without the TokenErrorHandler.
 * The other methods route the Deferred through runAsync or runWithoutResultAsync with the caller's
 * context, callbacks and the shared TokenErrorHandler.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.AppConfigApi
import com.ralvevex.app11508.model.DeviceLocationModel
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11508.model.push.UnregisterDeviceModel
import com.ralvevex.app11508.model.settings.appconfig.AppConfig
import com.ralvevex.app11508.model.settings.menu.MenuConfig
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class AppConfigRepository(
    private val appConfigApi: AppConfigApi,
    private val tokenErrorHandler: TokenErrorHandler
) {

    fun getAppConfig(appId: Int): Deferred<AppConfig> = appConfigApi.getAppConfig(appId)

    fun getMenuConfig(): Deferred<MenuConfig> = appConfigApi.menuConfig()

    /**
     * Returns the Job from runWithoutResultAsync so the caller can cancel or wait on the send;
     * registerFcmDevice returns its Job the same way.
     */
    fun sendLocation(
        deviceLocationModel: DeviceLocationModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ): Job = appConfigApi.sendLocation(deviceLocationModel)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun registerFcmDevice(
        model: RegisterGcmDeviceModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ): Job = appConfigApi.registerGcmDevice(model)
            .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    /**
     * Unlike sendLocation and registerFcmDevice, this discards the Job, so the caller can follow
     * the outcome only through onSuccess and onFailed.
     */
    fun unRegisterDevice(
        model: UnregisterDeviceModel,
        coroutineContext: CoroutineContext,
        onSuccess: () -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        appConfigApi.unRegisterDevice(model)
                .runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppDetails(
        appId: Int,
        coroutineContext: CoroutineContext,
        onSuccess: (AppDetailsModel) -> Unit,
        onFailed: (Int, String) -> Unit
    ) {
        // onSuccess receives the AppDetailsModel parsed for the given appId, while failures reach
        // onFailed after passing through tokenErrorHandler handling in runAsync.
        appConfigApi.getAppDetails(appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }
}
