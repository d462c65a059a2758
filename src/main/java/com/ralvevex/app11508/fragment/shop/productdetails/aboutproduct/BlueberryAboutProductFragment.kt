/*
 * Blueberry-styled product details screen that supplies its own layout and cart menu and puts the
 * title on the layout's toolbar. After the base class has read the arguments and filled the list,
 * it styles the toolbar and status bar. Create it through newInstance so the description list is
 * in its arguments.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

import java.util.ArrayList

class BlueberryAboutProductFragment : BaseAboutProductFragment() {

    companion object {
        @JvmStatic
        fun newInstance(aboutProductModels: List<Description>) = BlueberryAboutProductFragment().apply {
            // The list is wrapped in an ArrayList here, and getArgumentsBundle copies it again.
            arguments = getArgumentsBundle(ArrayList(aboutProductModels))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This runs after super.onViewCreated, so the toolbar already has its title when it is
        // styled.
        val toolbar = requireView().findViewById<Toolbar>(R.id.toolbar)
        val statusBar = requireView().findViewById<View>(R.id.statusBar)
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun setTitle(title: String) {
        // The toolbar is looked up on each call, so this works only while the fragment's view
        // exists.
        requireView().findViewById<Toolbar>(R.id.toolbar).setTitle(title)
    }

    override fun getLayoutId() = R.layout.fragment_blueberry_about_product

    override fun getMenuId() = R.menu.menu_blueberry_cart
}
