package com.ralvevex.app11508.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.brandgradient.BrandGradient
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg

/**
 * Empty view of the chat history: a progress while loading, then a text and the start_chat
 * button (its click is set by the fragment) when there are no conversations.
 */
open class BaseChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    private val progress: ProgressBar
    private val supportContainer: View
    private val text: TextView
    private val startChatButton: Button

    init {
        inflate(context, R.layout.view_chat_placeholder, this)
        progress = findViewById(R.id.chat_placeholder_progress)
        supportContainer = findViewById(R.id.support_container)
        text = findViewById(R.id.chat_placeholder_text)
        startChatButton = findViewById(R.id.start_chat)
    }

    fun showSupportContainer() {
        progress.visibility = View.GONE
        supportContainer.visibility = View.VISIBLE
    }

    fun showLoading() {
        progress.visibility = View.VISIBLE
        supportContainer.visibility = View.GONE
    }

    /**
     * Colours the progress, and the button with a plain background.
     */
    fun setColor(color: Int) {
        progress.indeterminateDrawable?.mutate()?.setTint(color)
        startChatButton.setBackgroundColor(color)
    }

    fun setButtonColor(brandGradient: BrandGradient) {
        startChatButton.background = substanceButtonBg(resources, brandGradient)
    }
}
