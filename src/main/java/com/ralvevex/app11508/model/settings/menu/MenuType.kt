package com.ralvevex.app11508.model.settings.menu

/**
 * The drawer style. ESSENTIAL is the sliding Blueberry menu.
 */
enum class MenuType {
    ESSENTIAL, SUBSTANCE, VIOLET_DREAMS
}
