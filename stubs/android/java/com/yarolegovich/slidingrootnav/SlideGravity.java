// Stand-in for the unserved SlidingRootNav library: the side the menu sits on.
package com.yarolegovich.slidingrootnav;

public enum SlideGravity {
    LEFT, RIGHT
}
