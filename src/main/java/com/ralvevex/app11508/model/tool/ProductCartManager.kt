/*
 * Keeps the user's cart as a list of product models and changes quantities as products are added,
 * incremented, decremented or removed, copying each line's count onto its picked dimension. Cart
 * lines are matched with equals, so ProductModel's equality decides which line a call touches.
 * Synchronizing copies cart state onto a product being shown: either its matching dimension or,
 * without dimensions, its quantity. updateCounter wires the cart menu item into a toolbar menu,
 * showing a badge and opening the cart after a short delay.
 */
package com.ralvevex.app11508.model.tool

import android.view.Menu
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.model.shop.productdetails.component.Component
import com.ralvevex.app11508.model.shop.productdetails.component.clearNumberOfFree
import com.ralvevex.app11508.model.shop.productdetails.component.clearNumberOfNonFree
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.removePickedSubProduct
import com.ralvevex.app11508.model.shop.productdetails.product.updatePrices

/**
 * Handles all operations that we do with user's cart
 */
class ProductCartManager {

    /**
     * setCart replaces this list wholesale and cart() returns this same list, so outside changes
     * to it change the cart directly.
     */
    private var productModels = ArrayList<ProductModel>()

    //Should return Product from cart (updated PickedDimension and QuantityInCart)
    interface OnUpdateProductListener {
        fun onProductUpdated(productModel: ProductModel)
    }

    fun addProduct(productModel: ProductModel) {
        addOrUpdateProductInCart(productModel)
    }

    fun removeProduct(productModel: ProductModel) {
        productModels.remove(productModel)
    }

    private fun addOrUpdateProductInCart(productModel: ProductModel) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            // The new count is the incoming model's quantityInCart plus one.
            val quantity = productModel.quantityInCart
            foundModel.quantityInCart = quantity + 1 //increase quantity
            //update picked Dimension quantity in cart
            changeDimensionQuantity(foundModel)
            foundModel.updatePrices(productModel)
        } else {
            // A new line starts at one, and the passed object itself is stored, not a copy.
            productModel.quantityInCart = 1
            productModels.add(productModel)
        }
    }

    fun removeComponent(product: ProductModel, component: Component) {
        // Does nothing unless the product is in the cart and holds an equal picked component; that
        // component's counts are cleared before it is removed.
        find(product)?.let { foundModel ->
            findComponent(foundModel, component)?.let {
                it.clearNumberOfNonFree()
                it.clearNumberOfFree()
                foundModel.removePickedSubProduct(it)
            }
        }
    }

    fun clear() {
        productModels.clear()
    }

    fun synchronizeProductWithCart(productToSynchronize: ProductModel) {
        if (productToSynchronize.hasAnyDimension) {
            tryToSynchronize(productToSynchronize, productToSynchronize.dimensions ?: arrayListOf())
        } else {
            tryToSynchronize(productToSynchronize)
        }
    }

    /**
     * Matches cart lines by id, not equals, and writes the cart's picked dimension into the given
     * list in place; with several matching lines the last one wins.
     */
    private fun tryToSynchronize(productToSynchronize: ProductModel, productToSynchronizeDimensions: ArrayList<Dimension>) {
        productModels.forEach { productFromCart ->
            if (productFromCart.id == productToSynchronize.id) {
                val pickedDimension = productFromCart.pickedDimension
                synchronizeWithCart(productToSynchronizeDimensions, pickedDimension)
            }
        }
    }

    private fun tryToSynchronize(productToSynchronize: ProductModel) {
        productModels.forEach { productFromCart ->
            if (productFromCart.id == productToSynchronize.id) {
                // Also matched by id; the last matching line's quantity is the one kept.
                productToSynchronize.quantityInCart = productFromCart.quantityInCart
            }
        }
    }

    private fun synchronizeWithCart(productToSynchronizeDimensions: ArrayList<Dimension>, pickedDimension: Dimension?) {
        pickedDimension?.let {
            // Replaces by the position of the equal dimension id; a null picked dimension or no
            // match leaves the list unchanged.
            val foundDimension = productToSynchronizeDimensions.indexOfFirst { pickedDimension.id == it.id }
            if (foundDimension != -1) {
                productToSynchronizeDimensions[foundDimension] = pickedDimension
            }
        }
    }

    private fun findComponent(product: ProductModel, component: Component): Component? {
        return product.pickedComponents.firstOrNull { it == component }
    }

    fun incrementProductQuantity(product: ProductModel) {
        increaseQuantity(product)
    }

    fun decrementProductQuantity(product: ProductModel) {
        decreaseQuantity(product)
    }

    private fun increaseQuantity(productModel: ProductModel) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            foundModel.quantityInCart = foundModel.quantityInCart + 1 //increase quantity
            foundModel.updatePrices(productModel)
        }

        // A first increment stores a clone, so later edits to the caller's object do not reach the
        // cart line; the caller's object is still set to 1.
        if (foundModel == null) {
            productModel.quantityInCart = 1
            productModels.add(productModel.clone() as ProductModel)
        }
        // The dimension count is taken from the passed model, not the stored line.
        changeDimensionQuantity(productModel)
    }

    private fun decreaseQuantity(productModel: ProductModel) {
        val foundModel = find(productModel)
        if (foundModel != null) {
            // A line at one is removed rather than dropped to zero.
            if (foundModel.quantityInCart == 1) {
                removeProduct(foundModel)
            } else {
                foundModel.quantityInCart = foundModel.quantityInCart - 1 //decrease quantity
            }
        }
        // Does nothing when the product was not found.
        changeDimensionQuantity(foundModel)
    }

    private fun changeDimensionQuantity(foundModel: ProductModel?) {
        // A null model or a null picked dimension means no assignment happens.
        foundModel?.pickedDimension?.quantityInCart = foundModel?.quantityInCart ?: 0
    }

    private fun find(searchModel: ProductModel): ProductModel? {
        if (productModels.isEmpty()) {
            return null
        }

        // Uses equals, not reference identity or id.
        return productModels.firstOrNull { it == searchModel }
    }

    fun setCart(productModels: ArrayList<ProductModel>) {
        this.productModels = productModels
    }

    fun cart(): ArrayList<ProductModel> {
        return productModels
    }

    @JvmOverloads fun updateCounter(menu: Menu, menuController: MenuController, onCartClickListener: View.OnClickListener? = null) {
        val itemCart = menu.findItem(R.id.menu_item_cart)
        if (isShowCartIcon(menuController)) {
            // The cart item's action view must be a FrameLayout containing the badge views, or
            // this cast throws.
            val rootView = itemCart.actionView as FrameLayout
            rootView.setOnClickListener {
                onCartClickListener?.onClick(it)
                // The listener runs at once; navigation to the cart waits GO_TO_CART_DELAY, 500
                // milliseconds, posted on the clicked view.
                it.postDelayed({
                    menuController.navigationController.goMyCart()
                }, GO_TO_CART_DELAY)
            }
            val notificationAlertFrameLayout = rootView.findViewById<FrameLayout>(R.id.view_alert_red_circle)
            val alertCountTextView = rootView.findViewById<TextView>(R.id.view_alert_count_textview)
            // The badge counts cart lines, not summed quantities: lines with 3 and 1 items show 2.
            val alertCount = cart().size
            updateAlertIcon(alertCount, alertCountTextView, notificationAlertFrameLayout)
        } else {
            itemCart.isVisible = false
        }
    }

    private fun isShowCartIcon(menuController: MenuController): Boolean {
        // Shown only when the shop is available and the settings have neither isPricesHidden nor
        // isShopAsCatalog set.
        return menuController.menuConfigStorage.getMenuConfig().isShopAvailable
                && !menuController.appConfigStorage.getAppSettings().isPricesHidden
                && !menuController.appConfigStorage.getAppSettings().isShopAsCatalog
    }

    private fun updateAlertIcon(alertCount: Int, countTextView: TextView, redCircle: FrameLayout) {
        countTextView.text = alertCount.toString()
        // A count of zero hides the red circle but the text is still set.
        redCircle.visibility = if (alertCount > 0) View.VISIBLE else View.GONE
    }

    companion object {
        private const val GO_TO_CART_DELAY = 500L
    }
}
