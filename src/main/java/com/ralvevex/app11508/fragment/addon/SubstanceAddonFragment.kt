/*
 * Specialises the shared addon fragment for substance pages by supplying its layout, placeholder
 * drawable and toolbar handling, and builds new instances with the page id stored in the fragment
 * arguments.
 */
package com.ralvevex.app11508.fragment.addon

import android.os.Bundle
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceAddonFragment : BaseAddonFragment() {
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override val layoutRes: Int get() = R.layout.fragment_addon_substance

    override val defaultImage: Int get() = R.drawable.ic_substance_placeholder

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    companion object {
        @JvmStatic
        fun newInstance(pageId: Int): SubstanceAddonFragment {
            val bundle = Bundle()
                .also { it.putInt(PAGE_ID_EXTRA, pageId) }

            // The page id goes in the arguments because Android keeps that bundle when it
            // recreates the fragment.
            return SubstanceAddonFragment().also { it.arguments = bundle }
        }
    }
}
