package com.ralvevex.app11508.model.account

/**
 * Body of PUT Client/ContactInfo: the contact fields asked for before a purchase. A null field is
 * left out of the request.
 */
data class ClientContactInfo(
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val phoneNumber: String?
)
