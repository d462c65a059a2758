/*
 * Shared base for list rows that show one page section: the title, the description, an optional
 * share toggle and a nested list of section buttons, with image handling left to subclasses
 * through initSectionPhotos. The nested list, its adapter and the share click handler are set up
 * once when the holder is created, and bind then fills them for each section item. bind must run
 * before the share toggle is clicked, because the click handler reads sectionItem.
 */
package com.ralvevex.app11508.recycler.holder.page

import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.addon.TabSectionsItem
import com.ralvevex.app11508.model.eventbus.AddSectionToShareListEvent
import com.ralvevex.app11508.recycler.adapter.page.SectionButtonsRecyclerAdapter
import com.ralvevex.app11508.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11508.util.extension.android.setVisible

import org.greenrobot.eventbus.EventBus

abstract class BaseSectionViewHolder(itemView: View,
                                     protected val menuController: MenuController
) : RecyclerView.ViewHolder(itemView) {

    /**
     * lateinit, set only in bind and kept as the last bound item, whose id the share click
     * reports.
     */
    protected lateinit var sectionItem: TabSectionsItem
    protected val sectionNameTv: TextView = itemView.findViewById(R.id.section_name_tv)
    protected val sectionDescriptionTv: TextView = itemView.findViewById(R.id.section_description_tv)
    protected val buttonsRv: RecyclerView = itemView.findViewById(R.id.buttons_recycler_view)
    protected val shareBtn: CheckedTextView = itemView.findViewById(R.id.section_send_by_email_tv)

    protected var sectionButtonsRecyclerAdapter = SectionButtonsRecyclerAdapter(menuController)

    /**
     * The property initializers above run first, so buttonsRv and the adapter already exist when
     * this block wires them together.
     */
    init {
        with(itemView) {
            buttonsRv.run {
                adapter = sectionButtonsRecyclerAdapter
                layoutManager = LinearLayoutManager(itemView.context)
                addItemDecoration(SpaceAfterItemsDecoration(
                        resources.getDimension(R.dimen.bottom_page_recycler_item_button_padding).toInt()))
            }

            menuController.mainTemplate.initAddonSendByEmailCheckBox(shareBtn, menuController)
            // Toggles the share state and announces the section's new selection
            shareBtn.setOnClickListener {
                // The new state is the inverse of the current one and is posted before the view is
                // updated; for example, an unchecked toggle posts true with the section id, then
                // becomes checked.
                shareBtn.isChecked
                        .not()
                        .also {
                            EventBus.getDefault().post(AddSectionToShareListEvent(it, sectionItem.id))
                            shareBtn.isChecked = it
                        }
            }
        }
    }

    fun bind(item: TabSectionsItem, isShowSharing: Boolean) {
        itemView.apply {
            sectionItem = item
            sectionNameTv.text = item.title
            sectionDescriptionTv.text = item.description

            shareBtn.setVisible(isShowSharing)

            initSectionPhotos(item)
            initSectionButtonsRecycler(item)
        }
    }

    private fun initSectionButtonsRecycler(sectionsItem: TabSectionsItem) {
        sectionButtonsRecyclerAdapter.run {
            isShowLinkAsButton = sectionsItem.displayButtonsAsLink
            addAll(sectionsItem.buttons)
        }
    }

    abstract fun initSectionPhotos(sectionItem: TabSectionsItem)
}
