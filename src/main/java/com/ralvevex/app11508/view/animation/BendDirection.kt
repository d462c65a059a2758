package com.ralvevex.app11508.view.animation

/**
 * Which edge of the drawer bends while it slides: END while it opens, START while it closes.
 */
enum class BendDirection {
    START,
    END
}
