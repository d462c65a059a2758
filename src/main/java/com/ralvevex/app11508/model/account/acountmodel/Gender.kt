package com.ralvevex.app11508.model.account.acountmodel

/**
 * Sent and read by name ("MALE", "FEMALE").
 */
enum class Gender {
    MALE,
    FEMALE
}
