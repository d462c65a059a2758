/*
 * Substance-styled product details screen that supplies its own layout and cart menu and puts the
 * title on the layout's toolbar. After the base class has filled the description list, it sets up
 * the SubstanceToolbarLayout together with its inner toolbar. Create it through newInstance so the
 * list reaches the base class under the expected key.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) = SubstanceAboutProductFragment().apply {
            // The list is passed as is, and getArgumentsBundle copies it into an ArrayList.
            arguments = getArgumentsBundle(aboutProductModels)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views are looked up after super.onViewCreated, so the base class has already set
        // the title.
        val toolbarLayout = requireView().findViewById<SubstanceToolbarLayout>(R.id.substanceToolbar)
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        initSubstanceToolbar(menuController, toolbarLayout, toolbar)
    }

    override fun setTitle(title: String) {
        // The toolbar is looked up on each call, so this works only while the fragment's view
        // exists.
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun getLayoutId() = R.layout.fragment_substance_about_product

    override fun getMenuId() = R.menu.menu_substance_cart
}
