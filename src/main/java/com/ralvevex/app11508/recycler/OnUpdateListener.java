package com.ralvevex.app11508.recycler;

/**
 * Callback with no arguments; callers pass no detail of what changed.
 */
public interface OnUpdateListener {

    void update();
}
