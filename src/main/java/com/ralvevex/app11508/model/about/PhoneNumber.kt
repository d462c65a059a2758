package com.ralvevex.app11508.model.about

/**
 * A phone number of the business.
 */
data class PhoneNumber(val phoneNumber: String)
