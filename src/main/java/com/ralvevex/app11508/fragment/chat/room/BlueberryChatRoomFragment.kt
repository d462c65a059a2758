/*
 * Blueberry-styled chat room screen built on BaseChatRoomFragment. It is created through
 * newInstance, which puts the conversation data into the arguments bundle. It supplies the layout,
 * the toolbar and status bar styling, and a hint for the message field.
 */
package com.ralvevex.app11508.fragment.chat.room

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

class BlueberryChatRoomFragment : BaseChatRoomFragment() {

    companion object {
        fun newInstance(conversationData: ChatConversationData): BlueberryChatRoomFragment {
            val fragment = BlueberryChatRoomFragment()
            fragment.arguments = getChatConversationArgBundle(conversationData)
            return fragment
        }
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun initToolbar() {
        // Finds the status bar in the fragment's view. This throws a NullPointerException if there
        // is no view yet or the layout has no statusBar.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, view?.findViewById<View>(R.id.statusBar)!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMessageEditText()
    }

    private fun initMessageEditText() {
        messageEdit.setHint(R.string.TYPE_MESSAGE_HERE)
    }

    override fun getLayoutResId() = R.layout.fragment_chat_room_blueberry
}
