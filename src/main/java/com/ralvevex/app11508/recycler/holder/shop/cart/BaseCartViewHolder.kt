/*
 * Binds one cart product into a recycled row. The row shows the photo (or a placeholder when there
 * is no picture), the title, the current and old price, a quantity picker capped at the available
 * stock, and a nested list of picked components. bind stores the model first and then calls the
 * subclass hook onViewBind, so subclasses can read product there. Quantity changes and removals go
 * through the menu controller's cart manager and then call onUpdateListener so the owner can
 * refresh. Tapping the photo or title opens product details for the bound product's id.
 */
package com.ralvevex.app11508.recycler.holder.shop.cart

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.availableQuantity
import com.ralvevex.app11508.model.shop.productdetails.product.productPicture
import com.ralvevex.app11508.model.tool.ProductCartManager
import com.ralvevex.app11508.recycler.adapter.shop.cart.CartSubProductAdapter
import com.ralvevex.app11508.recycler.util.getValidCurrency
import com.ralvevex.app11508.recycler.util.showListProductPrices
import com.ralvevex.app11508.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.view.PositiveNumberPicker

abstract class BaseCartViewHolder(
    val root: View,
    protected val menuController: MenuController,
    private val onUpdateListener: () -> (Unit)
) : RecyclerView.ViewHolder(root) {

    /**
     * Click handlers and onViewBind read this, so it must be assigned before either runs; bind
     * assigns it as its first step.
     */
    protected lateinit var product: ProductModel

    private val productPhotoView: ImageView = root.findViewById(R.id.cart_product_photo)
    private val titleView: TextView = root.findViewById(R.id.cart_product_title)
    private val priceView: TextView = root.findViewById(R.id.cart_product_price)
    private val oldPriceView: TextView = root.findViewById(R.id.cart_product_old_price)
    private val subProductsRecycler: RecyclerView = root.findViewById(R.id.sub_products_recycler)
    private val cartIngredientsTitle: TextView = root.findViewById(R.id.cart_ingredients_title)
    private val placeholder: View = root.findViewById(R.id.placeholder)
    protected val counterHorizontalView: PositiveNumberPicker = root.findViewById(R.id.counter_view)

    /**
     * Taken once from the menu controller at construction and used for removal, while the counter
     * callback reads the controller's manager again on each change.
     */
    private var productCartManager: ProductCartManager

    /**
     * Counter deltas the picker reports for one step up or one step down.
     */
    companion object {
        private const val INCREMENTED = 1
        private const val DECREMENTED = -1
    }

    init {
        productCartManager = menuController.productCartManager
        initClickListener()
    }

    fun bind(model: ProductModel) = with(itemView) {
        product = model

        onViewBind()

        productPicture(model).takeIfNotNullNorEmpty()
        menuController.imageDownloader
            .downloadArtyGeekImage(productPhotoView, productPicture(model))
        placeholder.setVisible(productPicture(model).isNullOrEmpty())

        counterHorizontalView.run {
            // The picker's upper limit is the product's available stock; overflowMessage is the
            // text given to the picker for that case.
            maxNumber = availableQuantity(model)
            overflowMessage = context.getString(R.string.PRODUCT_IS_OUT_OF_STOCK)
            // Example: a diff of 1 increments the bound product in the cart and -1 decrements it;
            // any other diff changes nothing in the cart, yet onUpdateListener is still called.
            onCounterChange = { diff ->
                val productCartManager = menuController.productCartManager
                when (diff) {
                    INCREMENTED -> productCartManager.incrementProductQuantity(product)
                    DECREMENTED -> productCartManager.decrementProductQuantity(product)
                }

                onUpdateListener()
            }

            counter = model.quantityInCart
        }

        titleView.text = model.name

        setupProductPrice()
        fillSubProductsList()
    }

    protected abstract fun onViewBind()

    private fun initClickListener() = with(root) {
        productPhotoView.setOnClickListener { onProductClicked() }
        titleView.setOnClickListener { onProductClicked() }
    }

    private fun fillSubProductsList() = with(root) {
        val components = product.pickedComponents

        // With no picked components, both the list and its title are hidden and no adapter is set.
        val componentsNotEmpty = components.isNotEmpty()
        subProductsRecycler.setVisible(componentsNotEmpty)
        cartIngredientsTitle.setVisible(componentsNotEmpty)

        if (componentsNotEmpty) {
            subProductsRecycler.run {
                layoutManager = LinearLayoutManager(context)

                val event = CartComponentRemovedEvent.Builder()
                    .setProduct(product)
                adapter = CartSubProductAdapter(components, menuController, event)

                // The holder is reused across binds, so the divider is added only when none
                // exists; otherwise each rebind would stack another decoration.
                if (itemDecorationCount == 0) addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            }
        }
    }

    private fun setupProductPrice() = with(root) {
        showListProductPrices(
            false,
            product,
            menuController.getValidCurrency(),
            null,
            priceView,
            oldPriceView)
    }

    private fun onProductClicked() {
        menuController.navigationController.goProductDetails(product.id)
    }

    /**
     * Subclasses call this from their own remove controls; it removes the whole product and then
     * notifies the owner.
     */
    protected fun onRemoveFromCartClicked() {
        productCartManager.removeProduct(product)
        onUpdateListener()
    }
}
