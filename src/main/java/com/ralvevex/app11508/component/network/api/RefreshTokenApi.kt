/*
 * Declares one Retrofit endpoint that posts a RefreshTokenBody and returns a Deferred
 * AccessTokenResponseModel, the same model the login calls yield.
 */
package com.ralvevex.app11508.component.network.api

import com.ralvevex.app11508.component.network.RefreshTokenBody
import com.ralvevex.app11508.model.network.AccessTokenResponseModel
import kotlinx.coroutines.Deferred
import retrofit2.http.Body
import retrofit2.http.POST

interface RefreshTokenApi {

    @POST("account/App/RefreshToken")
    fun refreshToken(@Body request: RefreshTokenBody): Deferred<AccessTokenResponseModel>
}
