/*
 * Gives empty default bodies for these card stack callbacks, so an implementer overrides only the
 * events it handles.
 */
package com.ralvevex.app11508.util

import com.yuyakaido.android.cardstackview.CardStackView
import com.yuyakaido.android.cardstackview.SwipeDirection

interface SimpleCardEventListener : CardStackView.CardEventListener {
    override fun onCardDragging(percentX: Float, percentY: Float) {
    }

    override fun onCardSwiped(direction: SwipeDirection?) {
    }

    override fun onCardReversed() {
    }

    override fun onCardClicked(index: Int) {
    }

    override fun onCardMovedToOrigin() {
    }
}
