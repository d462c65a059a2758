/*
 * Shows app data sections in a RecyclerView, with the items replaced wholesale through addAll.
 * Each row uses the layout id supplied by the menu controller's main template. Every view holder
 * receives the click callback given at construction, which takes a SectionType.
 */
package com.ralvevex.app11508.recycler.adapter.about

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.about.appdata.AppDataModel
import com.ralvevex.app11508.model.about.appdata.SectionType
import com.ralvevex.app11508.recycler.holder.about.AboutDataViewHolder
import com.ralvevex.app11508.util.extension.android.inflate

class AboutDataAdapter(
    private val menuController: MenuController,
    private val onSectionClicked: (SectionType) -> Unit
) : RecyclerView.Adapter<AboutDataViewHolder>() {

    private val appDataModels: MutableList<AppDataModel> = mutableListOf()

    fun addAll(appDataModels: List<AppDataModel>) {
        this.appDataModels.clear()
        this.appDataModels.addAll(appDataModels)
        // The whole list is redrawn at once, with no per-item change animations.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AboutDataViewHolder(
        inflate(parent, menuController.mainTemplate.appDataLayoutId),
        onSectionClicked
    )

    /**
     * Positions index straight into the list, which addAll keeps the same size as getItemCount.
     */
    override fun onBindViewHolder(holder: AboutDataViewHolder, position: Int) {
        holder.bind(appDataModels[position])
    }

    override fun getItemCount(): Int = appDataModels.size
}
