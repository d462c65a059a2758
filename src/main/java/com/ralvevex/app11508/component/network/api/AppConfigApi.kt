/*
 * Groups the calls that fetch one app's details and configuration by id, fetch the menu
 * configuration, and report device state to the server: push token registration, logout and
 * location. The three device calls return a raw ResponseBody, so their reply is not parsed into a
 * model, while the others are converted into their config types.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.DeviceLocationModel
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.model.push.RegisterGcmDeviceModel
import com.ralvevex.app11508.model.push.UnregisterDeviceModel
import com.ralvevex.app11508.model.settings.appconfig.AppConfig
import com.ralvevex.app11508.model.settings.menu.MenuConfig
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AppConfigApi {
    /**
     * The appId is substituted into the path segment, so both this call and getAppConfig request a
     * URL specific to one app.
     */
    @GET("AppDetails/AppV2/{appId}")
    fun getAppDetails(@Path("appId") appId: Int): Deferred<AppDetailsModel>

    @GET("Application/AppConfigV2/{appId}")
    fun getAppConfig(@Path("appId") appId: Int): Deferred<AppConfig>

    @PUT("Client/DeviceToken")
    fun registerGcmDevice(@Body model: RegisterGcmDeviceModel): Deferred<ResponseBody>

    @POST("Client/Logout")
    fun unRegisterDevice(@Body model: UnregisterDeviceModel): Deferred<ResponseBody>

    @PUT("PushTracker/Location")
    fun sendLocation(@Body model: DeviceLocationModel): Deferred<ResponseBody>

    @GET("Config/Menu")
    fun menuConfig(): Deferred<MenuConfig>

}
