/*
 * Declares the Retrofit endpoints for the signed-in user's account. These cover registration,
 * token login and external login, password and contact changes, per-device settings, and paged
 * lists of the user's bookings, purchases, feed and wishes. Each method builds one HTTP request
 * from its annotations and returns a Deferred that the caller awaits for the parsed reply. Calls
 * whose reply is not mapped to a model return a raw ResponseBody. Registration, login and external
 * login all yield an AccessTokenResponseModel.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.account.AccountSettings
import com.ralvevex.app11508.model.account.AppProfile
import com.ralvevex.app11508.model.account.ClientContactInfo
import com.ralvevex.app11508.model.account.acountmodel.Account
import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile
import com.ralvevex.app11508.model.feed.FeedModel
import com.ralvevex.app11508.model.history.WishModel
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.model.network.AccessTokenResponseModel
import com.ralvevex.app11508.model.network.ChangePasswordRequest
import com.ralvevex.app11508.model.network.ForgetPasswordRequest
import com.ralvevex.app11508.model.network.LoginTypeModel
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import kotlinx.coroutines.Deferred
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MyAccountApi {

    /**
     * Form-encoded, so the field names go out exactly as written, including the capitalised
     * Password and AppId beside the lower-case email; the device identifier is placed in the URL
     * path instead of the form.
     */
    @FormUrlEncoded
    @POST("account/register/{uniqueDeviceIdentifier}")
    fun register(
        @Field("email") email: String,
        @Field("Password") password: String,
        @Field("AppId") appId: Int,
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<AccessTokenResponseModel>

    /**
     * grantType is passed through as the caller gives it rather than fixed here, and role and
     * appId are sent as form fields alongside the credentials.
     */
    @FormUrlEncoded
    @POST("Token")
    fun login(
        @Field("username") username: String,
        @Field("password") password: String,
        @Field("grant_type") grantType: String,
        @Field("role") role: Int,
        @Field("appId") appId: Int
    ): Deferred<AccessTokenResponseModel>

    /**
     * A GET, so the external access token and provider travel in the query string rather than in a
     * request body.
     */
    @GET("Account/ExternalLoginV2")
    fun externalLogin(
        @Query("accessToken") accessToken: String,
        @Query("provider") provider: String
    ): Deferred<AccessTokenResponseModel>

    @POST("account/App/ForgotPassword")
    fun forgetPassword(@Body request: ForgetPasswordRequest): Deferred<ResponseBody>

    @GET("Config/Login")
    fun getLoginTypes(): Deferred<List<LoginTypeModel>>

    @PUT("Client/ChangePassword")
    fun changePassword(@Body request: ChangePasswordRequest): Deferred<ResponseBody>

    @PUT("Client/ContactInfo")
    fun changeContactInfo(@Body request: ClientContactInfo): Deferred<ResponseBody>

    @GET("Settings/Device/{uniqueDeviceIdentifier}")
    fun getSettings(@Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String): Deferred<AccountSettings>

    @PUT("Settings/Device/{uniqueDeviceIdentifier}")
    fun setSettings(
        @Body body: AccountSettings,
        @Path("uniqueDeviceIdentifier") uniqueDeviceIdentifier: String
    ): Deferred<ResponseBody>

    /**
     * A null bookingInfoId is left out of the query string by Retrofit; any other value is sent as
     * given, and the reply is one page of appointments.
     */
    @GET("v2/bookings/Profile")
    fun getMyAppointmentPaginationInfo(@Query("bookingInfoId") bookingInfoId: Int?): Deferred<PaginationResponse<AppointmentModel>>

    @GET("v2/bookings/{bookingInfoId}")
    fun getMyAppointmentInfo(@Path("bookingInfoId") bookingInfoId: Int): Deferred<AppointmentModel>

    @GET("Purchase/MyPurchases")
    fun getMyPurchaseProductsPaginationInfo(@Query("purchaseId") purchaseId: Int?): Deferred<PaginationResponse<PurchaseModel>>

    @GET("Purchase/{purchaseId}")
    fun getMyPurchaseProduct(@Path("purchaseId") purchaseId: Int): Deferred<PurchaseModel>

    /**
     * Each of the two optional ids is dropped from the query independently when null, so either,
     * both or neither may be sent.
     */
    @GET("v2/Feed/Profile")
    fun getMyFeedPaginationInfo(
        @Query("feedId") feedId: Int?,
        @Query("anotherProfileClientId") anotherProfileClientId: Int?
    ): Deferred<PaginationResponse<FeedModel>>

    @GET("Client/Profile/{id}")
    fun getUserProfile(@Path("id") userId: Int): Deferred<UserProfile>

    @GET("Wish/Paginated")
    fun getMyWishListPaginationInfo(@Query("wishId") wishId: Int?): Deferred<PaginationResponse<WishModel>>

    /**
     * account and appProfile request the same path but parse the reply into different models;
     * saveAccount PUTs an Account back to that path and parses the reply as an Account.
     */
    @GET("Client/AppProfile")
    fun account(): Deferred<Account>

    @GET("Client/AppProfile")
    fun appProfile(): Deferred<AppProfile>

    @PUT("Client/AppProfile")
    fun saveAccount(@Body account: Account): Deferred<Account>

    @GET("Wish")
    fun wishProducts(): Deferred<List<ProductModel>>
}
