package com.ralvevex.app11508.model.account.usermodel

import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile

/**
 * First and last name joined by a space, leaving out missing parts.
 */
fun User.fullName(): String = listOfNotNull(firstName, lastName)
        .filter { it.isNotEmpty() }
        .joinToString(" ")

fun UserProfile.fromUserProfile(): User = User(id, firstName, lastName, imageName)
