// Stand-in for the unserved CardStackView 1.x library: the direction a card was swiped away in.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right, Top, Bottom
}
