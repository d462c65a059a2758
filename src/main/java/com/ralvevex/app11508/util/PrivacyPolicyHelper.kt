package com.ralvevex.app11508.util

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentManager

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.NavigationController
import com.ralvevex.app11508.fragment.TermsAndConditionsFragment

/*
 * Agreement lines under sign-in, sign-up and checkout forms, with their documents as links.
 */

private class LinkSpan(@ColorInt private val color: Int, private val onClick: () -> Unit) : ClickableSpan() {
    override fun onClick(widget: View) = onClick()

    override fun updateDrawState(ds: android.text.TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}

/**
 * Fills the text view from the template, whose %1$s and %2$s become the two links.
 */
private fun TextView.setTwoLinks(template: String, firstLink: String, onFirstClick: () -> Unit,
                                 secondLink: String, onSecondClick: () -> Unit, @ColorInt linkColor: Int) {
    val firstStart = template.indexOf("%1\$s")
    val text = SpannableStringBuilder(template.replace("%1\$s", firstLink))
    text.setSpan(LinkSpan(linkColor, onFirstClick), firstStart, firstStart + firstLink.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    val secondStart = text.indexOf("%2\$s")
    text.replace(secondStart, secondStart + 4, secondLink)
    text.setSpan(LinkSpan(linkColor, onSecondClick), secondStart, secondStart + secondLink.length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    this.text = text
    movementMethod = LinkMovementMethod.getInstance()
}

private fun showTermsDialog(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy).show(fragmentManager, TermsAndConditionsFragment.TAG)
}

/**
 * "By continuing you agree to the Business terms of use and the Privacy policy". The terms link
 * opens the business's PDF (fileName, titled termsText) through the navigation controller; with no
 * file or no controller it shows the app's terms text instead. The privacy link shows the privacy
 * policy.
 */
fun setPrivacySpannable(textView: TextView, fragmentManager: FragmentManager, @ColorInt linkColor: Int,
                        fileName: String?, termsText: String?, navigationController: NavigationController?) {
    val context = textView.context
    val termsLabel = termsText?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.BUSINESS_TERMS_OF_USE)
    textView.setTwoLinks(context.getString(R.string.AGREE_WITH_TERMS_AND_PRIVACY),
        termsLabel, {
            if (navigationController != null && !fileName.isNullOrEmpty()) {
                navigationController.goPdfView(fileName, termsLabel)
            } else {
                showTermsDialog(fragmentManager, false)
            }
        },
        context.getString(R.string.PRIVACY_POLICY), { showTermsDialog(fragmentManager, true) },
        linkColor)
}

/**
 * "I agree with the Terms and conditions and the Privacy policy", each link showing its text.
 */
fun TextView.setTermsAndPrivacySpannable(fragmentManager: FragmentManager, @ColorInt linkColor: Int) {
    setTwoLinks(context.getString(R.string.I_AGREE_WITH_TERMS_AND_PRIVACY),
        context.getString(R.string.TERMS_AND_CONDITIONS), { showTermsDialog(fragmentManager, false) },
        context.getString(R.string.PRIVACY_POLICY), { showTermsDialog(fragmentManager, true) },
        linkColor)
}
