package com.ralvevex.app11508.model.settings.appstyle

/**
 * The login screen of a private app.
 */
enum class PrivateLoginTemplateType {
    LOGIN_ONE, LOGIN_TWO
}
