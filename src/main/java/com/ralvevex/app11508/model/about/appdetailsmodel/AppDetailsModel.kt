package com.ralvevex.app11508.model.about.appdetailsmodel

import com.ralvevex.app11508.model.Location
import com.ralvevex.app11508.model.about.DailySchedule
import com.ralvevex.app11508.model.about.PhoneNumber
import com.ralvevex.app11508.model.about.SocialLink
import com.ralvevex.app11508.model.about.TermsOfUse

/**
 * What the about-us screen shows of the business: name, pictures, description, places, phones,
 * e-mail, social links, the week's working hours and the terms of use.
 */
data class AppDetailsModel(
    val name: String,
    val imageName: String?,
    val imageIconName: String?,
    val coverPhoto: String?,
    val description: String?,
    val locations: List<Location>,
    val phoneNumbers: List<PhoneNumber>,
    val email: String,
    val socialLinks: List<SocialLink>,
    val timeOffsetInHours: Int,
    val dailySchedules: List<DailySchedule>,
    val termsOfUse: TermsOfUse?
)

fun AppDetailsModel.termsOfUseText(): String? = termsOfUse?.text
