package com.ralvevex.app11508.model.account.userprofilemodel

/**
 * First and last name joined by a space, leaving out missing parts.
 */
fun UserProfile.fullName(): String = listOfNotNull(firstName, lastName)
        .filter { it.isNotEmpty() }
        .joinToString(" ")
