package com.ralvevex.app11508.model.account.mynotoficationmodel

/**
 * First and last name joined by a space, leaving out missing parts.
 */
fun MyNotificationModel.fullName(): String = listOfNotNull(firstName, lastName)
        .filter { it.isNotEmpty() }
        .joinToString(" ")
