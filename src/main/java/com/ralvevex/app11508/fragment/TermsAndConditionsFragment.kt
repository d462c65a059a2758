/*
 * Shows a dialog with no title and a single Cancel button, displaying either the privacy policy or
 * the terms and conditions text. newInstance stores which text to show in the arguments.
 * onCreateDialog inflates the layout, picks the text and builds the AlertDialog. onStart recolours
 * the Cancel button after super.onStart has shown the dialog and its buttons exist.
 */
package com.ralvevex.app11508.fragment

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ralvevex.app11508.R
import timber.log.Timber

class TermsAndConditionsFragment : DialogFragment() {

    companion object {
        val TAG: String = TermsAndConditionsFragment::class.java.simpleName
        private const val IS_POLICY_EXTRA = "IS_POLICY_EXTRA"
        fun newInstance(isPrivacyPolicy: Boolean): TermsAndConditionsFragment {
            val bundle = Bundle().apply {
                putBoolean(IS_POLICY_EXTRA, isPrivacyPolicy)
            }
            return TermsAndConditionsFragment().apply { arguments = bundle }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        Timber.d("onCreateDialog")
        // Throws if the fragment is not attached to an activity.
        val currentActivity = activity!!
        val builder = AlertDialog.Builder(currentActivity)
        builder.setNegativeButton(R.string.CANCEL) { dialog, _ ->
            dialog.dismiss()
        }
        val inflater = currentActivity.layoutInflater
        val view = inflater.inflate(R.layout.fragment_terms_and_conditions, null)
        val tvTermsText: TextView? = view.findViewById(R.id.terms_text)
        // With no arguments, for example when created by the plain constructor, the terms and
        // conditions text is shown.
        arguments?.let {
            val isPrivacyPolicy = it.getBoolean(IS_POLICY_EXTRA)
            if (isPrivacyPolicy) {
                tvTermsText?.setText(R.string.PRIVACY_POLICY_TEXT)
            } else {
                tvTermsText?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
            }
        } ?: run {
            tvTermsText?.setText(R.string.TERMS_AND_CONDITIONS_TEXT)
        }
        builder.setView(view)
        val dialog = builder.create()
        // Asked for before the dialog is first shown, which is when the AlertDialog sets up its
        // content.
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart")
        // This cast holds because onCreateDialog always returns an AlertDialog.
        val alertDialog = dialog as AlertDialog
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#999999"))
    }
}
