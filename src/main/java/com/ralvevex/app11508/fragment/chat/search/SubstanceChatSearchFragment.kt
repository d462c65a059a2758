/*
 * Chat search screen variant built around the substance toolbar layout. It supplies its own layout
 * resource and sets the title on the substance toolbar. It also sets up that toolbar from the menu
 * controller before the base fragment's view setup runs.
 */
package com.ralvevex.app11508.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceChatSearchFragment : BaseChatSearchFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    override fun getLayoutResId() = R.layout.fragment_chat_search_substance

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the toolbar is configured before any base setup
        // happens.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
        super.onViewCreated(view, savedInstanceState)
    }

    companion object {
        fun newInstance(): SubstanceChatSearchFragment {
            return SubstanceChatSearchFragment()
        }
    }
}
