package com.ralvevex.app11508.util

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * Every country the platform knows, as ISO code to English display name, ordered by name.
 */
fun getCountries(): Map<String, String> = Locale.getISOCountries()
        .map { it to Locale("", it).getDisplayCountry(Locale.ENGLISH) }
        .sortedBy { it.second }
        .toMap(LinkedHashMap())

/**
 * The ISO code of a country name from getCountries(), or null for an unknown name.
 */
fun getCountryCode(countryName: String): String? =
        getCountries().entries.firstOrNull { it.value.equals(countryName, ignoreCase = true) }?.key

/**
 * The display name of an ISO country code. A null, empty or unknown code gives it back unchanged
 * (empty for null).
 */
fun String?.getCountryName(): String {
    if (this.isNullOrEmpty()) return ""
    return getCountries()[this.toUpperCase(Locale.ENGLISH)] ?: this
}

@JvmName("countryNameOf")
fun getCountryName(countryCode: String?): String = countryCode.getCountryName()

/**
 * The user's country code: the SIM's, else the network's, else the locale's.
 */
fun Context.getUserCountry(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    val simCountry = telephonyManager?.simCountryIso
    if (!simCountry.isNullOrEmpty()) return simCountry.toUpperCase(Locale.ENGLISH)
    val networkCountry = telephonyManager?.networkCountryIso
    if (!networkCountry.isNullOrEmpty()) return networkCountry.toUpperCase(Locale.ENGLISH)
    return Locale.getDefault().country
}
