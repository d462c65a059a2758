/*
 * Shows the About Us screen with a title-layout header. On inflation it binds views, tints the
 * business terms text and its start drawable in the brand color, and sets up the toolbar. When
 * details arrive it fills the location, header image and timetable visibility. The status text
 * shows open or closed for the shop schedule. App bar offset changes are received but have no
 * effect here.
 */
package com.ralvevex.app11508.fragment.about.aboutus

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app11508.model.about.shopschedule.ShopSchedule
import com.ralvevex.app11508.model.tool.isOpenNow
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.substance.SubstanceTitleLayout
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.AppBarLayout

class SubstanceAboutUsFragment : BaseAboutUsFragment() {

    private lateinit var toolbar: Toolbar
    private lateinit var titleLayout: SubstanceTitleLayout
    private lateinit var timetableContainer: CardView

    companion object {
        fun newInstance(appId: Int): SubstanceAboutUsFragment {
            val fragment = SubstanceAboutUsFragment()
            fragment.arguments = BaseAboutUsFragment.getArgumentsBundle(appId)
            return fragment
        }
    }

    override val layoutResId: Int
        get() = R.layout.fragment_substance_about_us

    override fun onViewInflated(root: View) {
        toolbar = root.findViewById(R.id.toolbar)
        titleLayout = root.findViewById(R.id.substance_title_layout)
        timetableContainer = root.findViewById(R.id.timetable_container)
        businessTermsTv.setTextColor(menuController.brandColor)
        // Index 0 of the relative compound drawables is the start drawable.
        businessTermsTv.compoundDrawablesRelative.first().colorizeDrawable(menuController.brandColor)
        val toolbarLayout: SubstanceToolbarLayout = root.findViewById(R.id.substance_toolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun setTitle(title: String) {
        toolbar.title = title
    }

    override fun initAppName(name: String) {
        titleLayout.setTitle(name)
    }

    override fun hideBusinessTerms() {
        businessTermsTv.setVisible(false)
    }

    override fun onAppDetailsReceived(appDetails: AppDetailsModel) {
        // Only the first location's address is shown. locations must not be empty, or first()
        // throws.
        appDetails.locations.first().address.let(titleLayout::setLocation)
        // This header loads imageName, while the Blueberry layout loads imageIconName for its
        // logo.
        menuController.imageDownloader.downloadArtyGeekImage(
            titleLayout.imageView,
            appDetails.imageName,
            R.drawable.image_placeholder
        )

        // The timetable card shows only when at least one daily schedule exists.
        timetableContainer.setVisible(appDetails.dailySchedules.isNotEmpty())
    }

    override fun initStatusView(shopSchedule: ShopSchedule) {
        statusTv.apply {
            setVisible(true)
            // Only the text is chosen from openness, and the text color is left unchanged.
            val resId = if (shopSchedule.isOpenNow(menuController.appConfigStorage.timeOffset)) {
                R.string.OPEN_NOW
            } else {
                R.string.CLOSED_NOW
            }
            setText(resId)
        }
    }

    /**
     * Left empty, so app bar movement changes neither the header nor pull-to-refresh in this
     * layout.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
    }
}
