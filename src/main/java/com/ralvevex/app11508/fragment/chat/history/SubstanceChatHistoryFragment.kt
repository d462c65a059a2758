/*
 * Substance-styled chat history screen built on BaseChatHistoryFragment. It differs from the
 * Blueberry variant in layout, toolbar setup and placeholder styling. It wraps the plain toolbar
 * in a SubstanceToolbarLayout and tints the placeholder button with the brand gradient instead of
 * a single colour.
 */
package com.ralvevex.app11508.fragment.chat.history

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceChatHistoryFragment : BaseChatHistoryFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)
    private val toolbar by view<Toolbar>(R.id.toolbar)

    override fun getLayoutRes() = R.layout.fragment_substance_chat_history

    companion object {
        fun newInstance() = SubstanceChatHistoryFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        placeholder.setButtonColor(menuController.getBrandGradient())
    }

    /**
     * Sets the title on the inner toolbar, not on the substance layout.
     */
    override fun setTitle(title: String?) {
        toolbar.title = title
    }
}
