/*
 * Binds one "about" section to its row: it shows an optional logo, the title resource and the
 * section's data lines. Tapping the row passes the section's type to the listener.
 */
package com.ralvevex.app11508.recycler.holder.about

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.appdata.AppDataModel
import com.ralvevex.app11508.model.about.appdata.SectionType

class AboutDataViewHolder(private val root: View,
                          private val listener: (SectionType) -> Unit) : RecyclerView.ViewHolder(root) {

    /**
     * This is nullable because the row layout may lack the logo view, and then the logo is
     * skipped.
     */
    private val sectionIv: ImageView? = root.findViewById(R.id.section_logo_iv)
    private val sectionNameTv: TextView = root.findViewById(R.id.section_name_tv)
    private val dataListTv: TextView = root.findViewById(R.id.data_list_tv)

    fun bind(appDataModel : AppDataModel) {
        sectionIv?.setImageResource(appDataModel.sectionLogoId)
        sectionNameTv.setText(appDataModel.sectionTitleId)
        dataListTv.text = TextUtils.join("\n", appDataModel.dataList)

        // The click listener is set again on each bind, so a recycled row reports the section it
        // currently shows.
        root.setOnClickListener { listener(appDataModel.sectionType) }
    }
}
