/*
 * Linear-list product screen with its own substance toolbar, layout and menu. The base class reads
 * childLayoutManager and findLastCompletelyVisibleItemPosition. Both use one lazily created
 * LinearLayoutManager, so the list and the visibility query share the same manager. initToolbar
 * sets the category title on the substance toolbar before wiring that toolbar to the regular one.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceProductListFragment : BaseProductListFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    /**
     * Created on first access, so it is built from the context the fragment has at that point.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(context) }

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): SubstanceProductListFragment {
            return SubstanceProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_product_list_substance

    override val menuLayoutId: Int
        get() = R.menu.menu_substance_product_list

    override val childLayoutManager: RecyclerView.LayoutManager
        get() = layoutManager

    override fun findLastCompletelyVisibleItemPosition(): Int {
        return layoutManager.findLastCompletelyVisibleItemPosition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opts this fragment into the options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun initToolbar() {
        setTitle(shopCategory.name)
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    /**
     * The title is written only to the substance toolbar, not to the plain toolbar.
     */
    public override fun setTitle(title: String) {
        substanceToolbar.setTitle(title)
    }
}
