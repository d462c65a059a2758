/*
 * Callback with no arguments, invoked when an animation finishes.
 */
package com.ralvevex.app11508.view.cpb;

interface OnAnimationEndListener {
    void onAnimationEnd();
}
