/*
 * Setters store the popup's fields. show() posts one fixed Runnable to a main-looper Handler. When
 * it fires, the AlertDialog is built, shown and kept in dialog, which is the state cancelShow acts
 * on.
 */
package com.ralvevex.app11508.util.builder

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController

/**
 * Builds a popup configured by the app's admin: title, text, an optional picture and an optional
 * action button, shown after its delay in seconds unless cancelShow comes first.
 */
class EventDialogBuilder(private val activity: Activity, private val menuController: MenuController) {

    private val handler = Handler(Looper.getMainLooper())
    private var title: String? = null
    private var description: String? = null
    private var image: String? = null
    private var delay: Long = 0
    private var buttonTitle: String? = null
    private var onButtonClick: ((Dialog) -> Unit)? = null
    private var dialog: Dialog? = null
    /**
     * A single instance, so removeCallbacks in cancelShow can match the exact Runnable that show()
     * posted.
     */
    private val showRunnable = Runnable { showNow() }

    fun setTitle(title: String?) = apply { this.title = title }

    fun setDescription(description: String?) = apply { this.description = description }

    fun setImage(image: String?) = apply { this.image = image }

    fun setDelay(delay: Long) = apply { this.delay = delay }

    fun setActionButton(title: String, url: String, onClick: (Dialog) -> Unit) = apply {
        buttonTitle = title
        onButtonClick = onClick
    }

    fun show() {
        // The delay is in seconds: setDelay(3) posts the show 3000 ms later, and the default 0
        // shows it as soon as the main thread is free.
        handler.postDelayed(showRunnable, delay * 1000)
    }

    /**
     * Drops a popup that is still waiting and closes one that is already open.
     */
    fun cancelShow() {
        handler.removeCallbacks(showRunnable)
        dialog?.cancel()
        dialog = null
    }

    private fun showNow() {
        // A show that fires after the activity has started finishing is dropped, so no dialog is
        // opened on a closing screen.
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(description)
            .setNegativeButton(R.string.CANCEL, null)
        image?.let {
            val imageView = ImageView(activity).apply { adjustViewBounds = true }
            menuController.imageDownloader.downloadArtyGeekImage(imageView, it, R.drawable.image_placeholder)
            builder.setView(imageView)
        }
        buttonTitle?.let { builder.setPositiveButton(it, null) }
        val shown = builder.show()
        // Set after show(), when the button exists, this listener replaces the default one, so the
        // action button does not close the popup by itself; the Cancel button keeps its default
        // closing.
        shown.getButton(AlertDialog.BUTTON_POSITIVE)?.setOnClickListener { onButtonClick?.invoke(shown) }
        dialog = shown
    }
}
