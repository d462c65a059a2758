/*
 * Defines the contract for a shop visual template. A concrete subclass supplies the fragments for
 * categories, product lists, product details, ingredients, the cart and checkout. It also supplies
 * the view holders, item layouts, option colors and fonts, and the setup for buttons these screens
 * use. Callers ask the template for each piece instead of building concrete classes, so one
 * subclass decides the styling of the whole shop flow. Most holder factories take a LayoutInflater
 * and a parent ViewGroup, and many also receive the MenuController. The class keeps no state and
 * fixes no order of calls.
 */
package com.ralvevex.app11508.model.template.abstracttemplate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BaseProposeProductViewHolder

/**
 * There is no state and no default body here, so a concrete shop template must implement every
 * member below before it can be instantiated.
 */
abstract class AbstractShopTemplate {

    /**
     * This method is overloaded. Kotlin picks the version by whether a ShopCategoryModel is
     * passed, and each subclass must implement both.
     */
    abstract fun createCategoriesFragment(): BaseShopCategoriesFragment
    abstract fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment
    abstract fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
    /**
     * The star projection hides the adapter's element type, so callers can use its filtering API
     * but cannot call members that take that type as a parameter.
     */
    abstract fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>
    /**
     * This configures a Button the caller already owns rather than returning a view. Resources is
     * passed in, so the implementation can resolve strings or colors without needing a Context.
     */
    abstract fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources)
    abstract fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment
    abstract fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment
    /**
     * The cart arrives as a read-only List, so through this type the finalize fragment cannot add
     * products to the cart or remove them.
     */
    abstract fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment
    abstract fun createCartFragment(): BaseCartFragment
    /**
     * The update callback takes no arguments, so the holder can only signal that something
     * changed, not what changed.
     */
    abstract fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder
    abstract fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController)
    abstract fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController)
    abstract fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                             menuController: MenuController): BasePaymentTypeViewHolder
    abstract fun createLoginDialogFragment(): BaseLoginDialogFragment
    abstract fun createShoppingDialogFragment(): BaseShoppingDialogFragment
    abstract fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
    /**
     * A ColorStateList maps view states such as selected or pressed to colors, so one value covers
     * every state an option can show. Text colors and background colors are requested separately.
     */
    abstract fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList
    abstract fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList
    @LayoutRes abstract fun getAboutProductItemLayoutId(): Int
    @LayoutRes abstract fun getDiscountedProductItemLayoutId(): Int
    @LayoutRes abstract fun getIngredientCartItemLayoutId(): Int
    @LayoutRes abstract fun getProductIngredientsItemLayoutId(): Int
    /**
     * Unlike the layout getters above, these Int values carry no resource annotation, so nothing
     * at lint time checks what kind of value they return.
     */
    abstract fun getTextOptionFont(): Int
    abstract fun getOptionTitleFont(): Int
    abstract fun getOptionTitleMarginTopDp(): Int
    /**
     * Each get/create pair below has matching parameter and return types: delivery provider, shop
     * category, and propose product (whose create form is declared above). The shop-category pair
     * differs only in the name of its Boolean parameter. The contract leaves it to each subclass
     * whether the two members of a pair share one implementation.
     */
    abstract fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
    abstract fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder
    abstract fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder
    abstract fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
    /**
     * A RecyclerView.LayoutManager can be attached to only one RecyclerView, so implementations
     * should return a new instance on every call.
     */
    abstract fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager
    /**
     * This returns the base ViewHolder type, so callers that bind text-specific or color-specific
     * data must cast to the concrete holder.
     */
    abstract fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
    /**
     * The parameter is a MutableList, so the implementation is allowed to modify the caller's list
     * in place.
     */
    abstract fun createAboutProductFragment(aboutProductModels: MutableList<Description>): BaseAboutProductFragment
    /**
     * This returns an Intent instead of starting an activity, so the caller decides how and when
     * to launch the gallery.
     */
    abstract fun createFullscreenImageGalleryIntent(context: Context, files: MutableList<GeekFile>, position: Int): Intent
}
