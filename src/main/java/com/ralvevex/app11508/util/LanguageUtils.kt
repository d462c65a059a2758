package com.ralvevex.app11508.util

import com.ralvevex.app11508.model.settings.AccountLanguage

/**
 * The languages the user can pick in the settings, English first.
 */
fun getLanguageCodes(): List<AccountLanguage> = listOf(
    AccountLanguage("en", "English"),
    AccountLanguage("es", "Español"),
    AccountLanguage("fr", "Français"),
    AccountLanguage("de", "Deutsch"),
    AccountLanguage("it", "Italiano"),
    AccountLanguage("ru", "Русский")
)

/**
 * The language with this short code ("en"), or the first of the list when none has it.
 */
fun getLanguageByShortName(shortName: String, languages: List<AccountLanguage>): AccountLanguage =
    languages.firstOrNull { it.languageShortName == shortName } ?: languages.first()
