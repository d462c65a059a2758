/*
 * Supplies one visual variant of the shop by overriding the hooks of AbstractShopTemplate: fonts,
 * layout ids, color state lists, button backgrounds, list view holders, screen fragments and a
 * gallery intent. Shop code calls these hooks and gets back a ready-made object without knowing
 * which concrete classes it received. Row factories inflate a layout without attaching it and then
 * wrap it in a holder. Brand colors come from the MenuController passed into each call, so a later
 * brand change shows up in objects built after it. The class keeps no state of its own, so calls
 * can come in any order.
 */
package com.ralvevex.app11508.model.template.substance

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.category.SubstanceShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.finalize.SubstanceFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11508.fragment.shop.mycart.SubstanceCartFragment
import com.ralvevex.app11508.fragment.shop.productdetails.SubstanceProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.SubstanceAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11508.fragment.shop.productlist.SubstanceProductListFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.SubstanceShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11508.fragment.shop.subproduct.SubstanceIngredientsListFragment
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11508.recycler.adapter.shop.SubstanceProductAdapter
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.SubstanceCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.SubstanceShopImageCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BaseDimensionViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.SubstanceDimensionColorViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.SubstanceDimensionTextViewHolder
import com.ralvevex.app11508.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.SubstanceProposeProductViewHolder
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg

/**
 * Has no fields, so every factory method builds a new view, holder, fragment or color list on each
 * call and no two callers share an instance.
 */
class SubstanceShopTemplate : AbstractShopTemplate() {

    override fun getTextOptionFont(): Int {
        return R.font.avenir_roman
    }

    override fun getOptionTitleFont(): Int {
        return R.font.avenir_black
    }

    /**
     * Returning zero means option titles get no extra space above them from this template.
     */
    override fun getOptionTitleMarginTopDp(): Int {
        return 0
    }

    /**
     * Three columns, so seven options lay out in rows of three, three and one. A new manager is
     * built on each call because a LayoutManager can be attached to only one RecyclerView at a
     * time.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 3)
    }

    /**
     * ColorStateList returns the color of the first state set that matches, in array order. A
     * negative attribute means "not in that state", so a checked option gets the brand color and
     * any unchecked one gets the grey background. Between them the two sets cover every view
     * state.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val dimensionAllowedSet = intArrayOf(android.R.attr.state_checked)
        val dimensionDisabledSet = intArrayOf(-android.R.attr.state_checked)
        val states = arrayOf(dimensionAllowedSet, dimensionDisabledSet)
        val backgroundColors = intArrayOf(menuController.brandColor, ContextCompat.getColor(context, R.color.grey_color_background))
        return ColorStateList(states, backgroundColors)
    }

    /**
     * These colors depend on the enabled state, not the checked state used for backgrounds. So a
     * checked but disabled option shows the brand background with the secondary text color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val dimensionAllowedSet = intArrayOf(android.R.attr.state_enabled)
        val dimensionDisabledSet = intArrayOf(-android.R.attr.state_enabled)
        val states = arrayOf(dimensionAllowedSet, dimensionDisabledSet)
        val textColors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_substance),
                ContextCompat.getColor(context, R.color.text_color_secondary_substance))
        return ColorStateList(states, textColors)
    }

    /**
     * The MenuController is handed to the adapter, which can then read brand styling when it binds
     * rows.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return SubstanceProductAdapter(menuController)
    }

    /**
     * The row is inflated with attachToRoot false because the RecyclerView attaches holder views
     * itself. onUpdateListener is passed unchanged to the holder for it to call when the cart row
     * changes.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController,
                                      onUpdateListener: () -> Unit): BaseCartViewHolder {
        val view = inflater.inflate(R.layout.item_cart_substance, parent, false)
        return SubstanceCartViewHolder(view, menuController, onUpdateListener)
    }

    /**
     * Returns the same layout and holder type whether isInternalCategory is true or false.
     */
    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
                                                menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = inflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * Uses this template's layout but the base holder class, so binding behaves the same as in
     * other templates. getDeliveryProviderViewHolder returns the same result.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * Builds the categories screen with no category argument. The overload below builds it for one
     * given category.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance()
    }

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment {
        return SubstanceShopCategoriesFragment.newInstance(category)
    }

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment {
        return SubstanceProductListFragment.newInstance(category)
    }

    /**
     * Only the product id is passed, so the details screen works from that id rather than from a
     * model object.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment {
        return SubstanceProductDetailsFragment.newInstance(productId)
    }

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment {
        return SubstanceIngredientsListFragment.newInstance(productModel)
    }

    override fun createAboutProductFragment(aboutProductModels: MutableList<Description>): BaseAboutProductFragment {
        return SubstanceAboutProductFragment.newInstance(aboutProductModels)
    }

    override fun createCartFragment(): BaseCartFragment {
        return SubstanceCartFragment()
    }

    /**
     * The cart products are handed to the finalize screen when it is created, so later cart
     * changes are not part of this call.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment {
        return SubstanceFinalizePurchaseFragment.newInstance(cart)
    }

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment {
        return SubstanceShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BaseLoginDialogFragment {
        return SubstanceLoginDialogFragment.newInstance()
    }

    /**
     * Sets only the background, a drawable built from the brand gradient. The text color stays as
     * it is, unlike the checkout button below.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        val confirmPickBtnBg = substanceButtonBg(resources, menuController.brandGradient)
        confirmPickBtn.background = confirmPickBtnBg
    }

    /**
     * Text options and color options use separate layouts and holder classes that share the
     * BaseDimensionViewHolder type, so callers can pick either one per option kind.
     */
    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val sizeView = inflater.inflate(R.layout.item_substance_dimension_text, parent, false)
        return SubstanceDimensionTextViewHolder(sizeView)
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDimensionViewHolder {
        val colorView = inflater.inflate(R.layout.item_substance_dimension_color, parent, false)
        return SubstanceDimensionColorViewHolder(colorView)
    }

    override fun getAboutProductItemLayoutId(): Int {
        return R.layout.item_substance_about_product_details
    }

    override fun getDiscountedProductItemLayoutId(): Int {
        return R.layout.item_substance_discounted_product
    }

    override fun getProductIngredientsItemLayoutId(): Int {
        return R.layout.item_ingredient_substance
    }

    override fun getIngredientCartItemLayoutId(): Int {
        return R.layout.item_cart_ingredients_substance
    }

    /**
     * The background is built from the current brand gradient on each call. White text is set
     * explicitly so it stays readable on that gradient.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val checkoutBtnBg = substanceButtonBg(activity.resources, menuController.brandGradient)
        checkoutBtn.background = checkoutBtnBg
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The empty-cart "continue shopping" button goes through the checkout styling, so any change
     * to initCartCheckoutButton also changes this button.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    /**
     * The MenuController is passed to the payment type holder with the inflated row, in the same
     * way as the cart and category holders.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder {
        val view = inflater.inflate(R.layout.item_payment_type_substance, parent, false)
        return SubstancePaymentTypeViewHolder(view, menuController)
    }

    /**
     * Returns the same layout and holder as createShopCategoriesViewHolder, and internalCategory
     * does not affect the result either.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        val view = inflater.inflate(shopCategoryLayoutItemId(), parent, false)
        return SubstanceShopImageCategoryViewHolder(view, menuController)
    }

    /**
     * Gives the same result as createProposeProductViewHolder: the shared propose layout wrapped
     * in this template's holder.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        val view = layoutInflater.inflate(R.layout.item_product_propose, parent, false)
        return SubstanceProposeProductViewHolder(view, menuController)
    }

    /**
     * Builds the intent through the gallery activity's own factory, passing the file list and the
     * index of the image to show first.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: MutableList<GeekFile>, position: Int): Intent {
        return EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    /**
     * Gives the same result as createDeliveryProviderViewHolder: this template's layout wrapped in
     * the base holder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        val view = inflater.inflate(R.layout.item_delivery_provider_substance, parent, false)
        return BaseDeliveryProviderViewHolder(view)
    }

    /**
     * Both category holder factories read the layout id from here, so they always inflate the same
     * layout for their holders.
     */
    private fun shopCategoryLayoutItemId(): Int {
        return R.layout.item_shop_category_substance
    }
}
