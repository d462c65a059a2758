/*
 * Wraps one UserProfile; data-class equality and hashCode compare that profile.
 */
package com.ralvevex.app11508.model.eventbus.profile

import com.ralvevex.app11508.model.account.userprofilemodel.UserProfile

data class SendUserMessageEvent(val userProfile: UserProfile)
