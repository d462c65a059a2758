package com.ralvevex.app11508.model.account.acountmodel

import org.joda.time.DateTime

/**
 * First and last name joined by a space, the form the edit profile screen compares against.
 * Missing parts are left out, so an account with no names gives an empty string.
 */
fun Account.userName(): String = listOfNotNull(firstName, lastName)
        .filter { it.isNotEmpty() }
        .joinToString(" ")

/**
 * The stored birthday as a date, or null when none is stored.
 */
fun Account.birthdayDate(): DateTime? = birthday?.takeIf { it.isNotEmpty() }?.let { DateTime.parse(it) }

@JvmName("birthdayDateOf")
fun birthdayDate(account: Account): DateTime? = account.birthdayDate()

/**
 * Stores the date in the ISO form birthdayDate() reads back.
 */
fun Account.setBirthday(date: DateTime) {
    birthday = date.toString("yyyy-MM-dd'T'HH:mm:ss")
}

@JvmName("setBirthdayOf")
fun setBirthday(account: Account, date: DateTime) = account.setBirthday(date)
