/*
 * Substance-styled chat room screen built on BaseChatRoomFragment and created through newInstance
 * with the conversation data in its arguments. It wraps the toolbar in a SubstanceToolbarLayout,
 * collapses it once the view is created, and pads the message field evenly.
 */
package com.ralvevex.app11508.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceChatRoomFragment : BaseChatRoomFragment() {

    private val substanceToolbar by view<SubstanceToolbarLayout>(R.id.substance_toolbar)

    companion object {
        fun newInstance(conversationData: ChatConversationData): SubstanceChatRoomFragment {
            val fragment = SubstanceChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }

    override fun setToolbarTitle(title: String) {
        // The title goes on the substance layout, not on the inner toolbar as in the Substance
        // history screen.
        substanceToolbar.title = title
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initEditTextPadding()
        // Runs after the base setup, so the screen opens with the toolbar collapsed.
        substanceToolbar.collapseToolbar()
    }

    private fun initEditTextPadding() {
        // Turns the dimension resource into whole pixels and applies it the same on all four
        // sides.
        val padding = resources.getDimensionPixelSize(R.dimen.substance_chat_room_edit_text_padding)
        messageEdit.setPadding(padding, padding, padding, padding)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_substance
}
