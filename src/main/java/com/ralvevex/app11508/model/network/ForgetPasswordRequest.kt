package com.ralvevex.app11508.model.network

/**
 * Body of POST account/App/ForgotPassword.
 */
data class ForgetPasswordRequest(
        val email: String,
        val appId: Int
)
