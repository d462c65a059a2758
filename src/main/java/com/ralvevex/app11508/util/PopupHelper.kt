package com.ralvevex.app11508.util

import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.PopupWindow

import androidx.annotation.MenuRes

import com.ralvevex.app11508.util.extension.android.setVisible

/**
 * Shows the menu as a popup at the anchor. Each entry of itemsVisibility is a menu item id,
 * whether the item is shown, and a string resource for its title (null keeps the menu's title).
 */
fun showPopup(@MenuRes menuRes: Int, anchor: View, listener: PopupMenu.OnMenuItemClickListener,
              itemsVisibility: List<Triple<Int, Boolean, Int?>>) {
    val popup = PopupMenu(anchor.context, anchor)
    popup.menuInflater.inflate(menuRes, popup.menu)
    for ((itemId, isVisible, titleRes) in itemsVisibility) {
        val item = popup.menu.findItem(itemId) ?: continue
        item.isVisible = isVisible
        titleRes?.let { item.setTitle(it) }
    }
    popup.setOnMenuItemClickListener(listener)
    popup.show()
}

/**
 * Shows popupView in a popup window below the anchor. Each entry of items is the id of a view in
 * popupView, whether it is shown, and what a click on it does; a click also closes the popup.
 */
fun showPopupWindow(anchor: View, popupView: View, items: List<Triple<Int, Boolean, () -> Unit>>) {
    val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, true)
    for ((viewId, isVisible, action) in items) {
        val itemView = popupView.findViewById<View>(viewId) ?: continue
        itemView.setVisible(isVisible)
        itemView.setOnClickListener {
            popupWindow.dismiss()
            action()
        }
    }
    popupWindow.showAsDropDown(anchor)
}
