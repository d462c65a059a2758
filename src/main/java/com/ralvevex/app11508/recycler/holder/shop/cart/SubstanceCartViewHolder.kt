/*
 * Cart row for products with a picked dimension. It lists that dimension's options, as text or
 * colour rows, and has a delete button that opens a popup menu whose delete item removes the
 * product from the cart. The popup, its click listener and the options adapter are built once per
 * holder in init. onViewBind does the per-bind work: it fills the options and shows or hides the
 * divider.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.setVisible

class SubstanceCartViewHolder(
    root: View,
    menuController: MenuController,
    onUpdateListener: () -> (Unit)
) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionBtn by view<ImageView>(R.id.delete_option_iv)
    private val optionsRv by view<RecyclerView>(R.id.options_recycler_view)
    private val divider by view<View>(R.id.divider)

    private val popupMenu: PopupMenu
    private val recyclerAdapter = CartOptionRecyclerAdapter(
        R.layout.item_text_option_substance,
        R.layout.item_color_option_substance
    )
    private val onMenuItemClickListener = PopupMenu.OnMenuItemClickListener { item ->
        when (item.itemId) {
            R.id.delete_product_item -> onRemoveFromCartClicked()
        }
        // Returning true reports every menu click as handled, including ids other than the delete
        // item.
        true
    }

    init {
        popupMenu = PopupMenu(root.context, deleteOptionBtn).apply {
            menuInflater.inflate(R.menu.menu_delete_product, menu)
            setOnMenuItemClickListener(onMenuItemClickListener)
        }

        optionsRv.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerAdapter
        }
    }

    override fun onViewBind() {
        deleteOptionBtn.setOnClickListener { popupMenu.show() }
        // Without a picked dimension, nothing is added to the adapter.
        product.pickedDimension?.let { dimension ->
            recyclerAdapter.addAll(dimension.options)
        }

        // The divider shows only when the product has picked components, the same condition under
        // which the base class shows the component list.
        divider.setVisible(product.pickedComponents.isNotEmpty())
    }
}
