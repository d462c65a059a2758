package com.ralvevex.app11508.model.settings

/**
 * When a server popup shows: on start (ANY) or on opening the named section.
 */
enum class TriggerType {
    ANY, FEED, SHOP, BOOKING, EVENTS, ABOUT_US, PROFILE
}
