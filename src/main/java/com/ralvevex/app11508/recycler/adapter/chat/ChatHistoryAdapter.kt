/*
 * Lists chat conversations, inflating each row from the layout chosen by the current main
 * template. A full bind draws the conversation from the item list. A partial bind that carries
 * ChatMessageReceivedEvent payloads only hands the new message to the existing holder, so a row
 * can update without a full rebind.
 */
package com.ralvevex.app11508.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.eventbus.chat.ChatMessageReceivedEvent
import com.ralvevex.app11508.recycler.holder.chat.ChatHistoryViewHolder

class ChatHistoryAdapter(private val menuController: MenuController) : RecyclerView.Adapter<ChatHistoryViewHolder>() {

    private val items: ArrayList<ChatConversationModel> = ArrayList()

    /**
     * Returns the backing list itself rather than a copy.
     */
    val conversations: ArrayList<ChatConversationModel>
        get() = items

    /**
     * Despite its name, replaces the current list rather than appending to it.
     */
    fun addAll(conversationModels: List<ChatConversationModel>) {
        items.clear()
        items.addAll(conversationModels)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatHistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(menuController.mainTemplate.conversationItemLayoutId, parent, false)

        return ChatHistoryViewHolder(view, menuController)
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onBindViewHolder(holder: ChatHistoryViewHolder, position: Int, payloads: MutableList<Any>) {
        // Payloads of other types are skipped; if every payload is of another type, the row is
        // left as it was.
        if (payloads.isNotEmpty()) {
            payloads.filter { it is ChatMessageReceivedEvent }
                    .map { it as ChatMessageReceivedEvent }
                    .forEach { holder.receiveNewMessage(it.chatMessage) }
        } else {
            holder.bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

}
