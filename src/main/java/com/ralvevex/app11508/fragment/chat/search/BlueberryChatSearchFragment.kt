/*
 * Blueberry-styled chat search: supplies its own layout, writes the title straight into the
 * toolbar, and styles the toolbar and status bar before the base setup runs.
 */
package com.ralvevex.app11508.fragment.chat.search

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatSearchFragment : BaseChatSearchFragment() {

    companion object {
        fun newInstance() = BlueberryChatSearchFragment()
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs before super.onViewCreated, and relies on menuController already being set in
        // onAttach.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar,
                view.findViewById<View>(R.id.statusBar))
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_search_blueberry
}
