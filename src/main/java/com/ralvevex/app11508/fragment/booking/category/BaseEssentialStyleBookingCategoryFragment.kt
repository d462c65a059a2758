/*
 * Adds the essential-style toolbar and status bar on top of the base setup and writes titles
 * straight onto the toolbar. It stays abstract, so each concrete subclass still supplies a layout,
 * and that layout needs a status_bar view.
 */
package com.ralvevex.app11508.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

import timber.log.Timber

abstract class BaseEssentialStyleBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val statusBar: View by view(R.id.status_bar)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }
}
