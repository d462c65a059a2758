/*
 * Supplies the violet look of the shop screens by overriding the hooks of AbstractShopTemplate,
 * which return layout ids, fonts, view holders, fragments, an adapter, color state lists and a
 * gallery intent. The brand color from MenuController tints the confirm and checkout buttons. The
 * class holds no fields, so each call builds its result afresh and the calls can come in any
 * order. Several hooks come in get/create pairs that build the same kind of holder, such as the
 * category, propose-product and delivery-provider ones.
 */
package com.ralvevex.app11508.model.template.violet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.fullscreenimagegallery.VioletFullscreenImageGalleryActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11508.fragment.shop.category.violetshopcategories.VioletFullScreenShopCategoryFragment
import com.ralvevex.app11508.fragment.shop.category.violetshopcategories.VioletShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.finalize.VioletFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.mycart.VioletCartFragment
import com.ralvevex.app11508.fragment.shop.productdetails.VioletProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productlist.VioletProductListFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.subproduct.VioletIngredientsListFragment
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11508.recycler.adapter.shop.VioletProductAdapter
import com.ralvevex.app11508.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.VioletCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.VioletShopImageCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app11508.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11508.recycler.holder.shop.finalize.VioletDeliveryProviderViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.VioletProposeProductViewHolder
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.inflate

/**
 * Stateless: every override either returns a constant resource id or number, or builds and returns
 * a new object on each call.
 */
class VioletShopTemplate : AbstractShopTemplate() {

    /**
     * A horizontal, non-reversed linear layout puts all dimension options in one row that scrolls
     * sideways, first option at the start.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_violet

    override fun getDiscountedProductItemLayoutId() = R.layout.item_discounted_product_violet

    /**
     * Builds the same holder and layout as createProposeProductViewHolder, but is declared to
     * return only the base holder type.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * ContextCompat.getDrawable may return null, so colorizeDrawable with the brand color runs
     * only when the drawable was found; the result is then set as the button background.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        confirmPickBtn.background = ContextCompat.getDrawable(confirmPickBtn.context, R.drawable.background_violet_add_to_cart)?.apply {
            colorizeDrawable(menuController.getBrandColor())
        }
        confirmPickBtn.setTextColor(Color.WHITE)
        confirmPickBtn.text = confirmPickBtn.context.getString(R.string.APPLY)
        // With all-caps turned off, the APPLY string is shown exactly as the resource spells it.
        confirmPickBtn.isAllCaps = false
    }

    /**
     * A true internalCategory gives the plain base holder over the name-only layout; false gives
     * the image holder. createShopCategoriesViewHolder makes the same choice for the same flag.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (internalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsTextViewHolder(parent.inflate(R.layout.item_blueberry_dimension_text))
    }

    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return BlueberryDimensionsColorViewHolder(parent.inflate(R.layout.item_blueberry_dimension_color))
    }

    /**
     * Inflates with attachToRoot false, so the row gets the parent's layout params but is not
     * added to it; the RecyclerView adds it itself. The body matches
     * createDeliveryProviderViewHolder.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return VioletDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_violet, parent, false))
    }

    /**
     * Left empty, so the continue-shopping button keeps whatever its layout gives it.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {}

    /**
     * A ColorStateList takes the first state set that matches, and a negated attribute matches
     * when that state is off. A checked option gets black, and an unchecked one gets the grey
     * background color.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        val stateListStates = arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(-android.R.attr.state_checked)
        )
        val stateListColors = intArrayOf(
                ContextCompat.getColor(context, android.R.color.black),
                ContextCompat.getColor(context, R.color.grey_color_background)
        )
        return ColorStateList(stateListStates, stateListColors)
    }

    /**
     * An enabled option's text uses the primary violet text color, and a disabled one falls to the
     * secondary color.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        val stateListStates = arrayOf(
                intArrayOf (android.R.attr.state_enabled),
                intArrayOf(-android.R.attr.state_enabled)
        )
        val stateListColors = intArrayOf(
                ContextCompat.getColor(context, R.color.text_color_primary_violet),
                ContextCompat.getColor(context, R.color.text_color_secondary_violet)
        )
        return ColorStateList(stateListStates, stateListColors)
    }

    /**
     * The update callback is handed on to the cart holder, which decides when to call it.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder {
        return VioletCartViewHolder(parent.inflate(R.layout.item_cart_violet), menuController, onUpdateListener)
    }

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder {
        return if (isInternalCategory) {
            BaseShopCategoryViewHolder(parent.inflate(R.layout.item_violet_category_name), menuController)
        } else {
            VioletShopImageCategoryViewHolder(parent.inflate(R.layout.item_category_violet), menuController)
        }
    }

    override fun createProposeProductViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletProposeProductViewHolder {
        return VioletProposeProductViewHolder(parent.inflate(R.layout.item_product_propose_violet), menuController)
    }

    /**
     * 24 is a fixed top margin for option titles, given in dp.
     */
    override fun getOptionTitleMarginTopDp() = 24

    /**
     * Option titles use the heavy font, and text options use the medium one below.
     */
    override fun getOptionTitleFont() = R.font.avenir_heavy

    override fun getTextOptionFont() = R.font.avenir_medium

    override fun getAboutProductItemLayoutId() = R.layout.item_violet_about_product_details

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_violet

    /**
     * This overload takes no argument and returns the categories fragment. The one with a category
     * argument returns the full-screen fragment for that category.
     */
    override fun createCategoriesFragment() = VioletShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): VioletFullScreenShopCategoryFragment {
        return VioletFullScreenShopCategoryFragment.newInstance(category)
    }

    /**
     * Both this factory and the details one below pass their argument straight to newInstance, the
     * category or the product id.
     */
    override fun createProductListFragment(category: ShopCategoryModel) = VioletProductListFragment.newInstance(category)

    override fun createProductDetailsFragment(productId: Int) = VioletProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): VioletIngredientsListFragment {
        return VioletIngredientsListFragment.newInstance(productModel)
    }

    /**
     * The mutable description list is passed as it is, so the fragment receives the caller's list
     * object.
     */
    override fun createAboutProductFragment(aboutProductModels: MutableList<Description>): BlueberryAboutProductFragment {
        return BlueberryAboutProductFragment.newInstance(aboutProductModels)
    }

    /**
     * Built with the constructor rather than a newInstance factory, because it takes no arguments.
     */
    override fun createCartFragment() = VioletCartFragment()

    /**
     * The cart contents go to the finalize fragment when it is created.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>) = VioletFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BlueberryShoppingDialogFragment {
        return BlueberryShoppingDialogFragment.newInstance()
    }

    override fun createLoginDialogFragment(): BlueberryLoginDialogFragment {
        return BlueberryLoginDialogFragment.newInstance()
    }

    /**
     * The declared return type is FilterableProductsListAdapter<*>, so callers reach the violet
     * adapter only through that type.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*> {
        return VioletProductAdapter(menuController)
    }

    /**
     * A state set that is one empty IntArray matches every view state. So the checkout button is
     * tinted the brand color whether it is pressed, focused or disabled; a disabled button, for
     * example, still shows the brand tint.
     */
    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        val colors = intArrayOf(menuController.getBrandColor())
        val states = arrayOf(IntArray(0))
        // ViewCompat applies the tint list through the compat path, so the same call works on
        // platform versions without View.setBackgroundTintList.
        ViewCompat.setBackgroundTintList(checkoutBtn, ColorStateList(states, colors))
    }

    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        // Inflated without attaching to the parent, the same way as the delivery-provider rows,
        // and given the controller.
        return VioletPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_violet, parent, false), menuController)
    }

    /**
     * The files and the position are forwarded unchanged to the gallery activity's intent factory.
     */
    override fun createFullscreenImageGalleryIntent(context: Context, files: MutableList<GeekFile>, position: Int): Intent {
        return VioletFullscreenImageGalleryActivity.createIntent(context, files, position)
    }

    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder {
        return VioletDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_violet, parent, false))
    }

}
