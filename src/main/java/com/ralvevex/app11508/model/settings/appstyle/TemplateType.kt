package com.ralvevex.app11508.model.settings.appstyle

/**
 * The look of a group of screens.
 */
enum class TemplateType {
    BLUEBERRY, SUBSTANCE, VIOLET_DREAMS
}
