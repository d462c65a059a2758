/*
 * Shows one text value in a list row and shows or hides a selection marker beside it. Both views
 * are resolved through the view delegate and set again on every bind.
 */
package com.ralvevex.app11508.recycler.holder.profileedit

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

class SubstanceProfileEditBirthViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    private val dataView: TextView by view(R.id.data)
    private val selectedView: ImageView by view(R.id.selected_view)

    fun bind(value: CharSequence, isSelected: Boolean) {
        dataView.text = value
        // The flag is applied in both directions, so a recycled row that was selected hides its
        // marker when it is bound as unselected.
        selectedView.setVisible(isSelected)
    }
}
