/*
 * Opens LoginOneActivity from the given Context whenever the private-app login flow asks this
 * template to start its login screen.
 */
package com.ralvevex.app11508.model.template.privatelogin

import android.content.Context

import com.ralvevex.app11508.activity.privateapp.LoginOneActivity
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractPrivateLoginTemplate

class LoginOneTemplate : AbstractPrivateLoginTemplate() {

    override fun startPrivateLoginActivity(context: Context) {
        LoginOneActivity.show(context)
    }
}
