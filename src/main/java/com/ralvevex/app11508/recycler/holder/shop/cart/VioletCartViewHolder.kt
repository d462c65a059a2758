/*
 * Binds a cart row that lists the picked dimension's options through a nested RecyclerView and
 * shows how many components were picked. It extends BaseCartViewHolder, using its root, product
 * and remove-from-cart handling, and supplies the Violet item layouts for text and color options.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.recycler.adapter.shop.cart.CartOptionRecyclerAdapter
import com.ralvevex.app11508.util.extension.android.setVisible

class VioletCartViewHolder(root: View, menuController: MenuController,
        onUpdateListener: () -> Unit) : BaseCartViewHolder(root, menuController, onUpdateListener) {

    private val deleteOptionIv: ImageView = root.findViewById(R.id.delete_option_iv)

    private val optionsRv: RecyclerView = root.findViewById(R.id.options_recycler_view)

    private val itemsCountTv = root.findViewById<TextView>(R.id.ingredients_count)

    /**
     * Created once per holder with the two Violet option layouts; the picked dimension's options
     * are added to it on each bind.
     */
    private val recyclerAdapter: CartOptionRecyclerAdapter = CartOptionRecyclerAdapter(
            R.layout.item_text_option_violet, R.layout.item_color_option_violet)

    init {
        optionsRv.layoutManager = LinearLayoutManager(optionsRv.context)
        optionsRv.adapter = recyclerAdapter
    }

    override fun onViewBind() {
        deleteOptionIv.setOnClickListener { onRemoveFromCartClicked() }
        product.pickedDimension?.let { recyclerAdapter.addAll(it.options) }

        // The size of pickedComponents drives both the visibility flag and the plural lookup; for
        // example, 3 components selects the plural form for quantity 3 and formats the number 3
        // into it.
        val hasPickedComponents = !product.pickedComponents.isEmpty()
        itemsCountTv.setVisible(hasPickedComponents)
        if (hasPickedComponents) {
            val itemsQuantity = product.pickedComponents.size
            itemsCountTv.text = root.context.resources.getQuantityString(R.plurals.QUANTITY_ITEM,
                    itemsQuantity, itemsQuantity)
        }
    }
}
