package com.ralvevex.app11508.model.settings

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * An app language: its short code ("en") for the locale and its full name ("English") for the
 * settings list. Equal languages are equal by value.
 */
@Parcelize
data class AccountLanguage(
        val languageShortName: String,
        val languageFullName: String
) : Parcelable
