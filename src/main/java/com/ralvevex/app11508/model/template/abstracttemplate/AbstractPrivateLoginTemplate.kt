/*
 * Declares a single hook that subclasses implement to open the private login screen from a
 * Context.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.content.Context

abstract class AbstractPrivateLoginTemplate {

    abstract fun startPrivateLoginActivity(context: Context)
}
