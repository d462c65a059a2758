/*
 * Fills a search row for a user who has no conversation yet: the name, the photo, and a write
 * button in the brand colour. Both the row and the button are wired to the same listener call with
 * the bound model. Listeners are set in bind, not once, because each bind must capture its own
 * model.
 */
package com.ralvevex.app11508.recycler.holder.chat

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app11508.model.chat.search.newuserconversation.getFullName
import com.ralvevex.app11508.recycler.adapter.chat.ChatSearchAdapter

/**
 * A found user without a conversation; the row or its write button starts a conversation.
 */
class ChatSearchUserViewHolder(root: View, private val menuController: MenuController,
                               private val listener: ChatSearchAdapter.OnSendMessageClickListener)
    : RecyclerView.ViewHolder(root) {

    private val userLogo: ImageView = root.findViewById(R.id.user_logo)
    private val userName: TextView = root.findViewById(R.id.user_name)
    private val writeButton: TextView = root.findViewById(R.id.write_message_button)

    fun bind(model: NewUserConversationModel) {
        userName.text = model.getFullName()
        menuController.getImageDownloader().downloadArtyGeekImage(userLogo, model.imageName,
                R.drawable.placeholder_user_image)
        writeButton.setTextColor(menuController.getBrandColor())
        // One listener serves both views, so tapping either reports the same model. It is replaced
        // on every bind, so a recycled row reports its newest user.
        val onClick = View.OnClickListener { listener.onCreateConversationClicked(model) }
        itemView.setOnClickListener(onClick)
        writeButton.setOnClickListener(onClick)
    }
}
