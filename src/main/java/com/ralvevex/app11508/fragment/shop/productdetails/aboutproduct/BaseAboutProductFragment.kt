/*
 * Shows a product's list of Description entries in a vertical RecyclerView, leaving the layout,
 * options menu and title handling to subclasses. A subclass factory stores the list with
 * getArgumentsBundle. onViewCreated reads it back under the same key, sets the title and then
 * fills the list. The hosting activity is cast to MenuActivity in onCreate and used as the
 * MenuController for the adapter and the cart counter. The options menu comes from the subclass's
 * menu id, and the cart counter is refreshed each time the menu is prepared.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.recycler.adapter.shop.AboutProductRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.view

import timber.log.Timber

abstract class BaseAboutProductFragment : Fragment(), OnDrawerOptionEnabled {

    companion object {
        val TAG = BaseAboutProductFragment::class.java.name

        /**
         * The bundle key is shared by getArgumentsBundle and onViewCreated, so both must keep
         * using this constant.
         */
        private const val DETAILS_LIST_PREF = "DETAILS_LIST_PREF"
    }

    protected lateinit var menuController: MenuController

    private val aboutProductRv by view<RecyclerView>(R.id.about_product_recycler)

    private var aboutProductModels: ArrayList<Description>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        val activity = activity
        // The cast fails if the host is not a MenuActivity, so only that activity can host these
        // fragments.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when arguments are missing or hold no list under the key, and initRecycler
        // then does nothing.
        aboutProductModels = arguments?.getParcelableArrayList(DETAILS_LIST_PREF)
        // The title is set only after the view exists, because subclasses find their toolbar
        // through requireView(), which throws before onCreateView returns.
        setTitle(getString(R.string.DETAILS))
        initRecycler()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menuController.run {
            // The counter is recomputed on every prepare, so invalidating the options menu is what
            // refreshes it.
            productCartManager.updateCounter(menu!!, this)
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun isDrawerEnabled() = false

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract fun setTitle(title: String)

    @MenuRes
    protected abstract fun getMenuId(): Int

    private fun initRecycler() {
        // A null or empty list leaves the RecyclerView with no layout manager or adapter, so
        // nothing is shown.
        aboutProductModels?.takeIf { it.isNotEmpty() }?.let {
            val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            val aboutProductRecyclerAdapter = AboutProductRecyclerAdapter(menuController)
            with(aboutProductRv) {
                this.layoutManager = layoutManager
                adapter = aboutProductRecyclerAdapter
            }
            // The list is handed over only after the adapter is attached to the RecyclerView.
            aboutProductRecyclerAdapter.updateList(it)
        }
    }

    protected fun getArgumentsBundle(aboutProductModels: List<Description>): Bundle {
        return Bundle().apply {
            // The list is copied because putParcelableArrayList takes an ArrayList. Later changes
            // to the caller's list do not reach the bundle.
            putParcelableArrayList(DETAILS_LIST_PREF, ArrayList(aboutProductModels))
        }
    }
}
