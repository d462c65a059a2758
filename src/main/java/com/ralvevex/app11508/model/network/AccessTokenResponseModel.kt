package com.ralvevex.app11508.model.network

/**
 * Token pair returned by login, register, external login and the refresh call.
 */
data class AccessTokenResponseModel(
    val accessToken: String,
    val refreshToken: String
)
