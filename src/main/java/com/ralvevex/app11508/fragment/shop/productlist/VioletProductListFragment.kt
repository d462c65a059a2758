/*
 * Grid product list that adds item spacing, a no-results message naming its category, and a
 * found-items label that tracks the list state. onViewCreated adds one spacing decoration sized
 * from dimension resources with the grid's span count, fills in the message, and starts in the
 * loading state. On each state sync from the base class, the label is shown only for a filtered
 * list and its pluralised count is refreshed.
 */
package com.ralvevex.app11508.fragment.shop.productlist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.recycler.decoration.VioletProductListSpacesItemDecoration
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

class VioletProductListFragment : BaseEssentialStyleProductListFragment() {

    private val noResultsMessageView: TextView by view(R.id.no_results_found_message_view)

    companion object {

        @JvmStatic
        fun newInstance(category: ShopCategoryModel): VioletProductListFragment {
            return VioletProductListFragment().apply {
                arguments = getCategoryArgumentsBundle(category)
            }
        }
    }

    override fun getLayoutResId(): Int =
        R.layout.fragment_product_list_violet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView.addItemDecoration(
            VioletProductListSpacesItemDecoration(
                resources.getDimension(R.dimen.violet_product_padding).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_top_bottom).toInt(),
                resources.getDimension(R.dimen.violet_product_padding_rigth_left).toInt(),
                SPAN_COUNT
            )
        )

        val categoryName = shopCategory.name
        noResultsMessageView.text = getString(R.string.SHOP_SEARCH_FAILED_PATTERN, categoryName)
        showLoading()
    }

    override fun syncUiWithCurrentState(uiState: UiState) {
        super.syncUiWithCurrentState(uiState)
        view!!.findViewById<TextView>(R.id.itemsFoundLabel).apply {
            setVisible(uiState == UiState.SHOW_FILTERED_LIST)
            // itemCount is passed twice: first to choose the plural form, then as the format
            // argument. For example, 1 picks the singular string with 1 filled in.
            text = resources.getQuantityString(R.plurals.ITEM_FOUND, itemCount, itemCount)
        }
    }
}
