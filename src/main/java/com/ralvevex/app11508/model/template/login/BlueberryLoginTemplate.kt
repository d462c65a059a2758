/*
 * Supplies the Blueberry-style sign-in screen for the login template, building a new
 * BlueberrySignInFragment on each call.
 */
package com.ralvevex.app11508.model.template.login

import com.ralvevex.app11508.fragment.account.OnLoginCompletedListener
import com.ralvevex.app11508.fragment.account.login.BlueberrySignInFragment
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractLoginTemplate

class BlueberryLoginTemplate : AbstractLoginTemplate() {

    /**
     * The listener may be null and is passed to the fragment factory unchanged.
     */
    override fun getSignInFragment(onLoginCompletedListener: OnLoginCompletedListener?): BlueberrySignInFragment {
        return BlueberrySignInFragment.newInstance(onLoginCompletedListener)
    }
}
