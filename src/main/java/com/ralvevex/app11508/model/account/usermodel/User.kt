package com.ralvevex.app11508.model.account.usermodel

/**
 * Another client, as needed to open a new chat with them.
 */
data class User(
        val id: Int,
        val firstName: String?,
        val lastName: String?,
        val imageName: String?
)
