package com.ralvevex.app11508.util

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.settings.brandgradient.colors
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

/*
 * Screen toolbars in the brand colours, each then handed to the host activity as its action bar.
 */

/**
 * Makes the toolbar the action bar, as it is.
 */
fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    menuController.initActionBar(toolbar)
}

/**
 * Blueberry and Violet screens: the toolbar and the view under the status bar in the brand colour.
 */
fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val brandColor = menuController.brandColor
    toolbar.setBackgroundColor(brandColor)
    statusBar.setBackgroundColor(brandColor)
    menuController.initActionBar(toolbar)
}

/**
 * Substance screens: the header in the brand gradient, with the toolbar inside it see-through.
 */
fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    substanceToolbar.background = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
        menuController.brandGradient.colors())
    toolbar.setBackgroundColor(Color.TRANSPARENT)
    // Set before it is the action bar, so it doesn't take the activity's title; a title the screen
    // gave it is kept for the header's large title.
    toolbar.title = toolbar.title ?: ""
    menuController.initActionBar(toolbar)
}

/**
 * A collapsing header that turns the brand colour when collapsed.
 */
fun initCollapsingToolbar(menuController: MenuController, collapsingToolbarLayout: CollapsingToolbarLayout,
                          toolbar: Toolbar) {
    val brandColor = menuController.brandColor
    collapsingToolbarLayout.setContentScrimColor(brandColor)
    collapsingToolbarLayout.setStatusBarScrimColor(brandColor)
    menuController.initActionBar(toolbar)
}
