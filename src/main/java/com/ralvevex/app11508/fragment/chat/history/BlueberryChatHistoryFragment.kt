/*
 * Blueberry-styled chat history screen that keeps the behaviour of BaseChatHistoryFragment and
 * adds only its own layout, toolbar and status bar styling, and placeholder colour. The styling
 * runs in onViewCreated after the base setup, and setTitle writes straight to the toolbar.
 */
package com.ralvevex.app11508.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryChatHistoryFragment : BaseChatHistoryFragment() {

    private val statusBar by view<View>(R.id.statusBar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_blueberry_chat_history

    companion object {
        fun newInstance() = BlueberryChatHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        // The placeholder takes the single brand colour, where the Substance variant uses the
        // brand gradient.
        placeholder.setColor(menuController.brandColor)
    }

    /**
     * Marked public explicitly, unlike the Substance history variant.
     */
    public override fun setTitle(title: String?) {
        toolbar.title = title
    }
}
