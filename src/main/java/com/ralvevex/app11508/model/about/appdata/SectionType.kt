package com.ralvevex.app11508.model.about.appdata

/**
 * The contact sections of the about-us screen.
 */
enum class SectionType {
    LOCATION, PHONE, EMAIL
}
