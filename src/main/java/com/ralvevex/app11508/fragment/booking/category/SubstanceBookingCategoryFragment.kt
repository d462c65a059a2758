/*
 * Concrete booking category screen in the substance style. It inflates its own layout and, after
 * the base setup, arranges the substance toolbar layout around the base toolbar. Titles go to that
 * layout rather than to the plain toolbar.
 */
package com.ralvevex.app11508.fragment.booking.category

import android.os.Bundle
import android.view.View

import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceBookingCategoryFragment : BaseBookingCategoryFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_category_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Runs after super, because menuController from onAttach and the base view setup must
        // already be in place.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    companion object {
        /**
         * Takes no arguments, so the screen depends only on the MenuController it finds at attach
         * time.
         */
        fun newInstance(): SubstanceBookingCategoryFragment = SubstanceBookingCategoryFragment()
    }
}
