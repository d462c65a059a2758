package com.ralvevex.app11508.component.network

/**
 * Body of the refresh call: the refresh token stored at login.
 */
data class RefreshTokenBody(val refreshToken: String)
