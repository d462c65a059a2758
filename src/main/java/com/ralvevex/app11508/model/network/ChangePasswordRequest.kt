package com.ralvevex.app11508.model.network

/**
 * Body of PUT Client/ChangePassword.
 */
data class ChangePasswordRequest(
        val currentPassword: String,
        val newPassword: String
)
