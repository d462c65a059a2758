/*
 * Wraps MyAccountApi calls for registration, login, settings, the account and its history into a
 * callback style. Each method builds any request body, calls the API, and passes the result to
 * runAsync, or to runWithoutResultAsync when the success callback takes no value. Both helpers get
 * the caller's CoroutineContext, the two callbacks and the one shared TokenErrorHandler, so every
 * request here goes through the same token error handling. Failures reach the caller as an Int and
 * a String. Beyond its two constructor dependencies, the repository keeps no state between calls.
 */
package com.ralvevex.app11508.component.network.repository

import com.ralvevex.app11508.component.network.TokenErrorHandler
import com.ralvevex.app11508.component.network.api.MyAccountApi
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
import com.ralvevex.app11508.util.extension.runAsync
import com.ralvevex.app11508.util.extension.runWithoutResultAsync

import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

/**
 * Both dependencies come in through the constructor. tokenErrorHandler is passed unchanged to
 * every async helper call below.
 */
class MyAccountRepository(private val myAccountApi: MyAccountApi,
                          private val tokenErrorHandler: TokenErrorHandler) {

    fun register(appId: Int,
                 email: String,
                 password: String,
                 uniqueDeviceIdentifier: String,
                 coroutineContext: CoroutineContext,
                 onSuccess: (AccessTokenResponseModel) -> Unit,
                 onFailed: (Int, String) -> Unit
    ) {
        // The API takes its arguments in a different order from this method: email and password
        // first, then appId, then the device identifier. Keep this mapping in step whenever either
        // signature changes, because appId and the strings have different types but email and
        // password are both strings and could be swapped silently.
        myAccountApi.register(email, password, appId, uniqueDeviceIdentifier).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun externalLogin(accessToken: String,
                      loginProvider: String,
                      coroutineContext: CoroutineContext,
                      onSuccess: (AccessTokenResponseModel) -> Unit,
                      onFailed: (Int, String) -> Unit
    ) {
        // The token and the provider name are forwarded exactly as given. Neither string is
        // checked here, so an empty or blank value reaches the API unchanged.
        myAccountApi.externalLogin(accessToken, loginProvider).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun login(appId: Int,
              userName: String,
              password: String,
              coroutineContext: CoroutineContext,
              onSuccess: (AccessTokenResponseModel) -> Unit,
              onFailed: (Int, String) -> Unit
    ) {
        // Only userName, password and appId come from the caller. The grant type and the role are
        // fixed by the companion constants, so every login made here sends grant type "password"
        // and role 1. Note that the API order is user name, password, grant type, role, then
        // appId.
        myAccountApi.login(userName, password, GRANT_TYPE, CLIENT_ROLE, appId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun forgotPassword(appId: Int, email: String, coroutineContext: CoroutineContext, onSuccess: () -> Unit, onFailed: (Int, String) -> Unit
    ) {
        // Email and appId are wrapped in a ForgetPasswordRequest body, with email first. Because
        // runWithoutResultAsync is used, onSuccess receives no value.
        myAccountApi.forgetPassword(ForgetPasswordRequest(email, appId)).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    /**
     * Unlike the other methods, this one returns the Job from runAsync, so the caller can keep it
     * and cancel the request. Every other method returns Unit and gives the caller no handle on
     * the running call.
     */
    fun getLoginTypes(coroutineContext: CoroutineContext,
                      onSuccess: (List<LoginTypeModel>) -> Unit,
                      onFailed: ((Int, String) -> Unit)
    ): Job = myAccountApi.getLoginTypes().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)

    fun getSettings(deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: (AccountSettings) -> Unit,
                    onFailed: (Int, String) -> Unit
    ) {
        // The settings are fetched per deviceId, so two devices of the same account may see
        // different AccountSettings.
        myAccountApi.getSettings(deviceId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun setSettings(body: AccountSettings,
                    deviceId: String,
                    coroutineContext: CoroutineContext,
                    onSuccess: () -> Unit,
                    onFailed: (Int, String) -> Unit
    ) {
        // The whole AccountSettings object is sent as the body together with deviceId. Success
        // carries no value, so a caller that needs the stored settings afterwards has to call
        // getSettings again.
        myAccountApi.setSettings(body, deviceId).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAccount(coroutineContext: CoroutineContext,
                   onSuccess: (Account) -> Unit,
                   onFailed: (Int, String) -> Unit
    ) {
        myAccountApi.account().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun saveAccount(account: Account,
                    coroutineContext: CoroutineContext,
                    onSuccess: (Account) -> Unit,
                    onFailed: (Int, String) -> Unit
    ) {
        // onSuccess gets the Account parsed from the response, which need not be the same instance
        // that was passed in.
        myAccountApi.saveAccount(account).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changePassword(currentPassword: String,
                       newPassword: String,
                       coroutineContext: CoroutineContext,
                       onSuccess: () -> Unit,
                       onFailed: (Int, String) -> Unit
    ) {
        // ChangePasswordRequest takes the current password first and the new one second. Both are
        // plain strings, so swapping the arguments would still compile but would send them in the
        // wrong order.
        val changePasswordRequest = ChangePasswordRequest(currentPassword, newPassword)
        myAccountApi.changePassword(changePasswordRequest).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun changeContactInfo(request: ClientContactInfo,
                          coroutineContext: CoroutineContext,
                          onSuccess: () -> Unit,
                          onFailed: (Int, String) -> Unit
    ) {
        // The ClientContactInfo is sent as is. As with the other runWithoutResultAsync calls,
        // onSuccess gets no value back.
        myAccountApi.changeContactInfo(request).runWithoutResultAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getWishProducts(coroutineContext: CoroutineContext,
                        onSuccess: (List<ProductModel>) -> Unit,
                        onFailed: (Int, String) -> Unit
    ) {
        myAccountApi.wishProducts().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getAppProfile(coroutineContext: CoroutineContext,
                      onSuccess: (AppProfile) -> Unit,
                      onFailed: (Int, String) -> Unit
    ) {
        myAccountApi.appProfile().runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getUserProfile(userId: Int,
                       coroutineContext: CoroutineContext,
                       onSuccess: (UserProfile) -> Unit,
                       onFailed: (Int, String) -> Unit
    ) {
        myAccountApi.getUserProfile(userId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyFeedPaginationInfo(feedId: Int?,
                                anotherProfileClientId: Int?,
                                coroutineContext: CoroutineContext,
                                onSuccess: (PaginationResponse<FeedModel>) -> Unit,
                                onFailed: (Int, String) -> Unit
    ) {
        // Both ids are nullable and are forwarded unchanged, null included. The repository neither
        // defaults nor validates them, and the page comes back wrapped in a PaginationResponse of
        // FeedModel.
        myAccountApi.getMyFeedPaginationInfo(feedId, anotherProfileClientId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProductsPaginationInfo(purchaseId: Int?,
                                            coroutineContext: CoroutineContext,
                                            onSuccess: (PaginationResponse<PurchaseModel>) -> Unit,
                                            onFailed: (Int, String) -> Unit
    ) {
        // purchaseId is nullable here and is passed through as given. The single-purchase call
        // below requires a non-null id instead.
        myAccountApi.getMyPurchaseProductsPaginationInfo(purchaseId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyPurchaseProduct(purchaseId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (PurchaseModel) -> Unit,
                             onFailed: (Int, String) -> Unit
    ) {
        // Fetches one PurchaseModel, where the method above returns a paged list.
        myAccountApi.getMyPurchaseProduct(purchaseId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentPaginationInfo(bookingInfoId: Int?,
                                       coroutineContext: CoroutineContext,
                                       onSuccess: (PaginationResponse<AppointmentModel>) -> Unit,
                                       onFailed: (Int, String) -> Unit
    ) {
        // bookingInfoId may be null and is forwarded unchanged. The result is a PaginationResponse
        // of AppointmentModel.
        myAccountApi.getMyAppointmentPaginationInfo(bookingInfoId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyAppointmentInfo(bookingInfoId: Int,
                             coroutineContext: CoroutineContext,
                             onSuccess: (AppointmentModel) -> Unit,
                             onFailed: (Int, String) -> Unit
    ) {
        // Fetches a single appointment and requires a non-null bookingInfoId, unlike the paged
        // call above.
        myAccountApi.getMyAppointmentInfo(bookingInfoId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    fun getMyWishListPaginationInfo(wishId: Int?,
                                    coroutineContext: CoroutineContext,
                                    onSuccess: (PaginationResponse<WishModel>) -> Unit,
                                    onFailed: (Int, String) -> Unit
    ) {
        // wishId may be null and is forwarded unchanged. Note that this returns WishModel pages,
        // while getWishProducts returns a plain list of ProductModel from a different endpoint.
        myAccountApi.getMyWishListPaginationInfo(wishId).runAsync(coroutineContext, onSuccess, onFailed, tokenErrorHandler)
    }

    companion object {
        /**
         * Sent as the role argument of every login call in this class.
         */
        private const val CLIENT_ROLE = 1
        /**
         * Sent as the grant type with each username and password login.
         */
        private const val GRANT_TYPE = "password"
    }
}
