/*
 * Fills a list row describing one notification about a user action. The holder finds its avatar
 * and three text views once, and each bind sets the avatar image, the user's full name, the action
 * text, and a relative time built from the action time.
 */
package com.ralvevex.app11508.recycler.holder.notification

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11508.model.account.mynotoficationmodel.fullName
import com.ralvevex.app11508.util.getRelativeTime

import de.hdodenhof.circleimageview.CircleImageView

class ProfileNotificationViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val userAvatarView: CircleImageView = root.findViewById(R.id.profile_user_avatar)
    private val userFullNameView: TextView = root.findViewById(R.id.profile_user_full_name)
    private val actionDescriptionView: TextView = root.findViewById(R.id.profile_action_description)
    private val actionTimeView: TextView = root.findViewById(R.id.profile_action_time)

    fun bind(model: MyNotificationModel) {
        // Missing or empty avatar name falls back to the default user image
        model.userAvatarName?.takeIf { it.isNotEmpty() }?.apply {
            val imageDownloader = menuController.imageDownloader
            imageDownloader.downloadArtyGeekImage(userAvatarView, this, R.drawable.image_placeholder)
        } ?: userAvatarView.setImageResource(R.drawable.placeholder_user_image)
        userFullNameView.text = model.fullName()
        actionDescriptionView.text = model.action
        actionTimeView.text = getRelativeTime(model.actionTime)
    }
}
