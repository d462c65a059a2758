// Stand-in for the unserved SlidingRootNav library: told when the content starts and ends moving.
package com.yarolegovich.slidingrootnav.callback;

public interface DragStateListener {

    void onDragStart();

    void onDragEnd(boolean isMenuOpened);
}
