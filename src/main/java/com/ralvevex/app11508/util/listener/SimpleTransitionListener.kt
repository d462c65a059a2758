package com.ralvevex.app11508.util.listener

import android.transition.Transition

/**
 * A Transition.TransitionListener whose methods do nothing, so only the needed ones are
 * overridden.
 */
open class SimpleTransitionListener : Transition.TransitionListener {

    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {}

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}
