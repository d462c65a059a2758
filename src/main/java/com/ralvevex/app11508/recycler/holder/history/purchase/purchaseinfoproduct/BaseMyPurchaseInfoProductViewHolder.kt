/*
 * Binds one purchased product in a purchase detail list: its image, title, formatted price,
 * quantity and an inner list of its components. The inner RecyclerView and its adapter are built
 * once in init and then reused, so each bind only replaces the adapter's model list. When a
 * product has no components, the title and inner list are hidden, which also resets rows recycled
 * from a product that had some.
 */
package com.ralvevex.app11508.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.history.PurchaseAppProduct
import com.ralvevex.app11508.recycler.adapter.profile.MyPurchaseInfoIngredientAdapter
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.setVisible

abstract class BaseMyPurchaseInfoProductViewHolder(
    root: View,
    private val menuController: MenuController
) : RecyclerView.ViewHolder(root) {

    private val productIv: ImageView = root.findViewById(R.id.product_image)
    private val productTitleTv: TextView = root.findViewById(R.id.product_title)
    private val productPriceTv: TextView = root.findViewById(R.id.product_price)
    private val ingredientsTitleTv: TextView = root.findViewById(R.id.ingredients_title)
    private val ingredientTv: RecyclerView = root.findViewById(R.id.ingredient_recycler)
    private val productsAmountTv: TextView = root.findViewById(R.id.products_amount)

    /**
     * Assigned in initRecycler during init, so it exists before any bind.
     */
    private lateinit var recyclerAdapter: MyPurchaseInfoIngredientAdapter

    init {
        initRecycler()
    }

    fun bindModel(model: PurchaseAppProduct) {
        initContent(model)
    }

    @CallSuper
    protected open fun initContent(model: PurchaseAppProduct): Any {
        menuController.imageDownloader.downloadArtyGeekImage(
            productIv, model.imageName, menuController.mainTemplate.getPlaceholderImage())
        productTitleTv.text = model.name
        productPriceTv.text = formatPrice(model.currency, model.price)

        // The amount is substituted into the Q_TY_WITH_NUMBER string resource format.
        productsAmountTv.text = productsAmountTv.context.resources.getString(
            R.string.Q_TY_WITH_NUMBER, model.amount)

        // Null and empty lists both go to the run branch. For example, an empty list fails takeIf,
        // which gives null, so the ingredients block is hidden.
        return model.productComponents?.takeIf { it.isNotEmpty() }?.let {
            ingredientsTitleTv.setVisible(true)
            ingredientTv.setVisible(true)
            recyclerAdapter.setModelList(model.productComponents)
        } ?: run {
            ingredientsTitleTv.setVisible(false)
            ingredientTv.setVisible(false)
        }
    }

    private fun initRecycler() {
        ingredientTv.setHasFixedSize(true)
        ingredientTv.layoutManager = LinearLayoutManager(ingredientTv.context)
        recyclerAdapter = MyPurchaseInfoIngredientAdapter(menuController)
        ingredientTv.adapter = recyclerAdapter
    }

}
