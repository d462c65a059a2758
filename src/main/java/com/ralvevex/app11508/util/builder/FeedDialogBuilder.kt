/*
 * Shows the delete-post confirmation and colours its buttons; the second function makes the same
 * call with the context passed as a plain parameter.
 */
package com.ralvevex.app11508.util.builder

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Asks whether to delete a post; onConfirmed runs only on the positive answer. The buttons take
 * the brand colour.
 */
fun Context.showDeleteFeedConfirmationDialog(menuController: MenuController, onConfirmed: () -> Unit) {
    val dialog = AlertDialog.Builder(this)
        .setMessage(R.string.DELETE_POST_CONFIRMATION)
        .setPositiveButton(R.string.DELETE) { _, _ -> onConfirmed() }
        .setNegativeButton(R.string.CANCEL, null)
        .show()
    // The buttons exist only after show(), so they are coloured here; both builder-set clicks also
    // close the dialog.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(menuController.brandColor)
    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(menuController.brandColor)
}

/**
 * The extension compiles to the same static signature as this function, so the JVM name keeps them
 * apart.
 */
@JvmName("showDeleteFeedConfirmationDialogIn")
fun showDeleteFeedConfirmationDialog(context: Context, menuController: MenuController, onConfirmed: () -> Unit) =
    context.showDeleteFeedConfirmationDialog(menuController, onConfirmed)
