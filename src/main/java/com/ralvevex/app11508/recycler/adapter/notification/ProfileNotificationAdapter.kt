/*
 * Shows the user's notifications in a RecyclerView, inflating item_my_notification for each row
 * and binding it with the shared MenuController. The adapter keeps its own list, which only
 * setNotification fills.
 */
package com.ralvevex.app11508.recycler.adapter.notification

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.account.mynotoficationmodel.MyNotificationModel
import com.ralvevex.app11508.recycler.holder.notification.ProfileNotificationViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class ProfileNotificationAdapter(private val menuController: MenuController): RecyclerView.Adapter<ProfileNotificationViewHolder>() {

    private val notifications: ArrayList<MyNotificationModel> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ProfileNotificationViewHolder(parent.inflate(R.layout.item_my_notification), menuController)

    override fun onBindViewHolder(holder: ProfileNotificationViewHolder, position: Int) =
        holder.bind(notifications[position])

    override fun getItemCount() = notifications.size

    /**
     * Copies modelList into the adapter's own list, so later changes to the caller's list don't
     * reach the view; the full redraw then rebinds every row.
     */
    fun setNotification(modelList: List<MyNotificationModel>) {
        notifications.clear()
        notifications.addAll(modelList)
        notifyDataSetChanged()
    }

}
