/*
 * A login screen built on BasePrivateLoginActivity that fills its button with brandColor and white
 * text, checks only the email and password fields, and shows a horizontal row of social links
 * taken from appConfigStorage.
 */
package com.ralvevex.app11508.activity.privateapp

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.validation.BaseValidator
import com.ralvevex.app11508.util.validation.EmailValidator
import com.ralvevex.app11508.util.validation.PasswordValidator
import com.ralvevex.app11508.util.validation.ValidationHelper

class LoginTwoActivity : BasePrivateLoginActivity() {

    private val socialLinksRv by view<RecyclerView>(R.id.social_links_recycler)

    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, LoginTwoActivity::class.java))
        }
    }

    /**
     * Here the validators take only their field, with no error labels or colors, unlike the other
     * login screen.
     */
    override fun getValidationHelper(): BaseValidator = ValidationHelper()
            .add(EmailValidator(emailEt))
            .add(PasswordValidator(passwordEt))

    override fun getLayoutRes(): Int = R.layout.activity_login_two
    /**
     * brandColor is read during the base onCreate, before this class's own onCreate body runs.
     */
    override fun getLoginButtonFilledColor(): Int = brandColor
    @ColorInt override fun getLoginButtonTextColor(): Int = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adjust-pan moves the window so the focused field stays visible when the keyboard opens,
        // instead of resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        socialLinksRv.run {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            isNestedScrollingEnabled = false
            adapter = SocialLinkRecyclerAdapter(this@LoginTwoActivity).apply {
                // Links with an empty url are dropped before they are added, so the row shows only
                // entries that have an address.
                addAll(appConfigStorage.socialLinks.filter {
                    it.url.isNotEmpty()
                })
            }
        }
    }
}
