package com.ralvevex.app11508.model.about.appdata

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One contact section of the about-us screen: its title and icon and the lines it lists.
 */
data class AppDataModel(
    @StringRes val sectionTitleId: Int,
    @DrawableRes val sectionLogoId: Int,
    val dataList: List<String>,
    val sectionType: SectionType
)
