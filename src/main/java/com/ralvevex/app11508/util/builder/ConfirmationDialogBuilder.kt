/*
 * Chained setters store an optional title, an optional message, and button labels with their
 * actions. show() then builds an AlertDialog, shows it and returns it. Button clicks are wired in
 * the show listener, once the dialog has created its buttons, and each button's text takes the
 * brand colour there too.
 */
package com.ralvevex.app11508.util.builder

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.ralvevex.app11508.activity.menu.MenuController

/**
 * A yes/no dialog whose buttons take the brand colour. Each button's action gets the dialog, and
 * closing it is up to the action.
 */
class ConfirmationDialogBuilder(private val context: Context, private val menuController: MenuController) {

    @StringRes
    private var titleRes: Int? = null
    @StringRes
    private var descriptionRes: Int? = null
    /**
     * Each button is a string resource paired with its action; a null positive button still gets
     * an OK button.
     */
    private var positiveButton: Pair<Int, (Dialog) -> Unit>? = null
    private var negativeButton: Pair<Int, (Dialog) -> Unit>? = null

    fun setTitle(@StringRes titleRes: Int) = apply { this.titleRes = titleRes }

    fun setDescription(@StringRes descriptionRes: Int) = apply { this.descriptionRes = descriptionRes }

    fun setPositiveButton(@StringRes textRes: Int, action: (Dialog) -> Unit) =
        apply { positiveButton = textRes to action }

    fun setNegativeButton(@StringRes textRes: Int, action: (Dialog) -> Unit) =
        apply { negativeButton = textRes to action }

    fun show(): AlertDialog {
        val builder = AlertDialog.Builder(context)
        titleRes?.let { builder.setTitle(it) }
        descriptionRes?.let { builder.setMessage(it) }
        // The positive button is always added, with the OK label when none was set; the negative
        // button is added only when set.
        builder.setPositiveButton(positiveButton?.first ?: android.R.string.ok, null)
        negativeButton?.let { builder.setNegativeButton(it.first, null) }
        val dialog = builder.create()
        dialog.setOnShowListener {
            // Set here rather than on the builder, so a click does not close the dialog by itself.
            bindButton(dialog, DialogInterface.BUTTON_POSITIVE, positiveButton?.second)
            bindButton(dialog, DialogInterface.BUTTON_NEGATIVE, negativeButton?.second)
        }
        dialog.show()
        return dialog
    }

    private fun bindButton(dialog: AlertDialog, which: Int, action: ((Dialog) -> Unit)?) {
        val button = dialog.getButton(which) ?: return
        button.setTextColor(menuController.brandColor)
        // The action returns Unit, never null, so dismiss runs only when no action was given; such
        // a button just closes the dialog.
        button.setOnClickListener { action?.invoke(dialog) ?: dialog.dismiss() }
    }
}
