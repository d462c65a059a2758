package com.ralvevex.app11508.model.account.mynotoficationmodel

/**
 * One entry of the notifications history: who did what and when (epoch milliseconds).
 */
data class MyNotificationModel(
        val firstName: String?,
        val lastName: String?,
        val userAvatarName: String?,
        val action: String?,
        val actionTime: Long
)
