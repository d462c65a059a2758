/*
 * Lists four background variants: SINGLE, TOP, MIDDLE and BOTTOM, with no data.
 */
package com.ralvevex.app11508.fragment.chat.room

enum class BackgroundType {
    SINGLE,
    TOP,
    MIDDLE,
    BOTTOM
}
