/*
 * A login screen built on BasePrivateLoginActivity with a white button and black text, an app name
 * label, and email and password validators that also drive separate error labels and colors.
 */
package com.ralvevex.app11508.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper

class LoginOneActivity : BasePrivateLoginActivity() {

    private val appNameView by view<TextView>(R.id.app_name_view)
    private val emailErrorView by view<TextView>(R.id.email_error_label)
    private val passwordErrorView by view<TextView>(R.id.password_error_label)

    companion object {
        // Starts this screen with a plain intent that carries no extras or flags.
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginOneActivity::class.java))
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_login_one
    @ColorInt override fun getLoginButtonFilledColor(): Int = Color.WHITE
    @ColorInt override fun getLoginButtonTextColor(): Int = Color.BLACK

    /**
     * Each call builds a fresh ValidationHelper with an email check and a password check. Each
     * check gets its field, null as its second argument, its own error label, and the default and
     * error colors resolved from resources.
     */
    override fun getValidationHelper(): BaseValidator = ValidationHelper()
            .add(EmailValidator(emailEt, null, emailErrorView,
                ContextCompat.getColor(this, R.color.login_one_default_color),
                ContextCompat.getColor(this, R.color.login_one_error_color)))
            .add(PasswordValidator(passwordEt, null, passwordErrorView,
                ContextCompat.getColor(this, R.color.login_one_default_color),
                ContextCompat.getColor(this, R.color.login_one_error_color)))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate because the base class sets the content view there.
        appNameView.text = getString(R.string.app_name)
    }
}
