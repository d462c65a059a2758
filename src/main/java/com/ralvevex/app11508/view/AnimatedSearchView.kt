/*
 * A collapsible search field: open() shows it, slides it in from its right edge and brings up the
 * keyboard, while the close button hides the keyboard, clears the text and, if the view is open,
 * hides it. isOpened stops a repeated open or close from firing onOpenStateChanged twice.
 */
package com.ralvevex.app11508.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import com.ralvevex.app11508.R

/**
 * A search field that slides in with open() and out with its close button, reporting each text
 * change.
 */
class AnimatedSearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val searchEdit: EditText

    /**
     * Told the whole text after each change.
     */
    @set:JvmName("assignOnTextChange")
    var onTextChange: ((String) -> Unit)? = null

    /**
     * Told true when the view opens and false when it closes.
     */
    var onOpenStateChanged: ((Boolean) -> Unit)? = null

    val text: String
        get() = searchEdit.text.toString()

    var isOpened = false
        private set

    init {
        orientation = HORIZONTAL
        inflate(context, R.layout.view_animated_search, this)
        searchEdit = findViewById(R.id.animated_search_edit)
        findViewById<View>(R.id.animated_search_close).setOnClickListener { close() }
        searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onTextChange?.invoke(s?.toString().orEmpty())
            }
        })
    }

    fun setOnTextChange(listener: (String) -> Unit) {
        onTextChange = listener
    }

    fun open() {
        visibility = View.VISIBLE
        // Opening a view that is already open skips the animation and the callback, but still
        // refocuses the field and shows the keyboard.
        if (!isOpened) {
            isOpened = true
            // Starting one view-width to the right makes it slide in from past its right edge;
            // before the first layout the width is 0, so the view just appears.
            translationX = width.toFloat()
            animate().translationX(0f).setDuration(ANIMATION_DURATION).start()
            onOpenStateChanged?.invoke(true)
        }
        searchEdit.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(searchEdit, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Clears the text (which reports an empty text) and hides the view.
     */
    fun close() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(searchEdit.windowToken, 0)
        // Clearing the text fires afterTextChanged, so onTextChange receives "" even when the view
        // was already closed.
        searchEdit.text.clear()
        if (isOpened) {
            isOpened = false
            visibility = View.GONE
            onOpenStateChanged?.invoke(false)
        }
    }

    companion object {
        private const val ANIMATION_DURATION = 250L
    }
}
