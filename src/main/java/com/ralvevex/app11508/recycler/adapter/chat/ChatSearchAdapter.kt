/*
 * Backs the chat search list, which can mix existing conversations, users to start a conversation
 * with, and a null entry drawn as a delimiter row. Each non-null model reports its own view type,
 * which selects both the template layout and the holder class; null maps to the delimiter type.
 * The two add...List methods replace the contents, while the pagination methods append, and row
 * clicks go to the shared OnSendMessageClickListener.
 */
package com.ralvevex.app11508.recycler.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.search.BaseChatSearchModel
import com.ralvevex.app11508.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.recycler.holder.chat.ChatSearchConversationViewHolder
import com.ralvevex.app11508.recycler.holder.chat.ChatSearchDelimeterViewHolder
import com.ralvevex.app11508.recycler.holder.chat.ChatSearchUserViewHolder
import timber.log.Timber

class ChatSearchAdapter(
        val menuController: MenuController,
        private val onSendMessageClickListener: OnSendMessageClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * These must equal the viewType values the models report, since getItemViewType passes
         * those through unchanged.
         */
        const val CONVERSATION_VIEW_TYPE = 0
        const val USER_VIEW_TYPE = 1
        private const val DELIMETER_VIEW_TYPE = 2
    }

    /**
     * Nullable because null marks the delimiter position rather than missing data.
     */
    private val chatSearchModels: ArrayList<BaseChatSearchModel?> = ArrayList()

    fun addChatConversationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("ChatSearchAdapter add all")
        chatSearchModels.clear()
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    fun addUserConversationList(userConversations: List<NewUserConversationModel>) {
        Timber.d("addUserConversationList")
        chatSearchModels.clear()
        chatSearchModels.addAll(userConversations)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so earlier pages and any delimiter stay in place; for example, 10
     * conversations, a delimiter and 5 users give 16 rows.
     */
    fun addUserPaginationList(userConversationModels: List<NewUserConversationModel>) {
        Timber.d("addUserPaginationList")
        chatSearchModels.addAll(userConversationModels)
        notifyDataSetChanged()
    }

    fun addConversationPaginationList(chatConversations: List<ChatConversationModel>) {
        Timber.d("addConversationPaginationList")
        chatSearchModels.addAll(chatConversations)
        notifyDataSetChanged()
    }

    /**
     * Adds at most one delimiter, at the current end of the list; contains(null) detects one added
     * earlier.
     */
    fun addDelimeter() {
        Timber.d("addDelimeter")
        if (chatSearchModels.contains(null).not()) {
            chatSearchModels.add(null)
        }
    }


    /**
     * Any view type other than the three constants throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            CONVERSATION_VIEW_TYPE -> {
                val view = inflater.inflate(
                        menuController.mainTemplate.chatSearchConversationItemLayoutId,
                        parent, false
                )
                ChatSearchConversationViewHolder(view, menuController, onSendMessageClickListener)
            }

            USER_VIEW_TYPE -> {
                val view = inflater.inflate(
                        menuController.mainTemplate.chatSearchUserItemLayoutId,
                        parent, false
                )
                ChatSearchUserViewHolder(view, menuController, onSendMessageClickListener)
            }

            DELIMETER_VIEW_TYPE -> {
                val view = inflater.inflate(
                        menuController.mainTemplate.chatSearchDelimiterLayoutId,
                        parent, false
                )
                ChatSearchDelimeterViewHolder(view)
            }

            else -> throw IllegalArgumentException("View type not found")
        }
    }

    /**
     * Only conversation and user rows are bound; delimiter rows receive no data. The casts rely on
     * each model's viewType matching its class.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            CONVERSATION_VIEW_TYPE -> {
                val conversationHolder = holder as ChatSearchConversationViewHolder
                conversationHolder.bind(chatSearchModels[position] as ChatConversationModel)
            }

            USER_VIEW_TYPE -> {
                val conversationHolder = holder as ChatSearchUserViewHolder
                conversationHolder.bind(chatSearchModels[position] as NewUserConversationModel)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return chatSearchModels[position]?.viewType ?: DELIMETER_VIEW_TYPE
    }

    override fun getItemCount(): Int {
        return chatSearchModels.size
    }

    /**
     * Passed to the conversation and user holders; one method starts a conversation with a user,
     * the other opens an existing conversation.
     */
    interface OnSendMessageClickListener {
        fun onCreateConversationClicked(chatConversation: NewUserConversationModel)
        fun onOpenConversationClicked(chatConversation: ChatConversationModel)
    }
}
