package com.ralvevex.app11508.model.settings.appconfig

/**
 * The brand must be set up; its images may be missing.
 */
fun AppConfig.isBrandValid(): Boolean = appBrand != null

/**
 * The settings the screens read without a check must be there.
 */
fun AppConfig.isSettingsValid(): Boolean = appSettings != null && currencies.isNotEmpty()
