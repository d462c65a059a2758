/*
 * Lists a section's buttons in a RecyclerView, drawing every row either as a button link or as a
 * text link. The choice is made once for the whole adapter, not per item: getItemViewType reads
 * isShowLinkAsButton, onCreateViewHolder builds the matching holder, and onBindViewHolder casts to
 * that holder. The button layout is fixed, while the text-link layout comes from the main template
 * on MenuController.
 */
package com.ralvevex.app11508.recycler.adapter.page

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.addon.ButtonsItem
import com.ralvevex.app11508.recycler.holder.page.ItemButtonLinkViewHolder
import com.ralvevex.app11508.recycler.holder.page.ItemTextLinkViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class SectionButtonsRecyclerAdapter(private val menuController: MenuController) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val BUTTON_LINK_VIEW_TYPE = 0
        private const val TEXT_LINK_VIEW_TYPE = 1
    }

    /**
     * True selects text-link rows and false selects button rows; set it before addAll, because
     * changing it does not trigger a redraw by itself.
     */
    internal var isShowLinkAsButton: Boolean = false
    private val buttonsList = arrayListOf<ButtonsItem>()

    fun addAll(buttons: List<ButtonsItem>) {
        buttonsList.clear()
        buttonsList.addAll(buttons)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            BUTTON_LINK_VIEW_TYPE -> ItemButtonLinkViewHolder(parent.inflate(R.layout.item_section_button_link),
                menuController)
            TEXT_LINK_VIEW_TYPE -> ItemTextLinkViewHolder(parent.inflate(menuController.mainTemplate.itemTextLinkLayoutId),
                menuController)
            else -> throw IllegalArgumentException()
        }
    }

    override fun getItemCount() = buttonsList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            BUTTON_LINK_VIEW_TYPE -> (holder as ItemButtonLinkViewHolder).bind(buttonsList[position])
            TEXT_LINK_VIEW_TYPE -> (holder as ItemTextLinkViewHolder).bind(buttonsList[position])
        }
    }

    /**
     * The position is ignored, so every row has the same type.
     */
    override fun getItemViewType(position: Int) =
        if (isShowLinkAsButton) TEXT_LINK_VIEW_TYPE else BUTTON_LINK_VIEW_TYPE
}
