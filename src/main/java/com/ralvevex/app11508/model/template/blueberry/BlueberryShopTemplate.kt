/*
 * Supplies the Blueberry styling and screen factories for the shop by overriding the abstract shop
 * template. The simple overrides return fonts, layout ids and a top margin. The view-holder
 * factories inflate a Blueberry row layout without attaching it and wrap it, often together with
 * the menu controller. The fragment factories hand a category, product id, product model,
 * description list or cart to each screen's newInstance. Colours combine the menu controller's
 * brand colour with fixed colour resources, so checked options and the confirm, checkout and
 * continue-shopping buttons follow the brand. The class keeps no fields, so its methods can be
 * called in any order.
 */
package com.ralvevex.app11508.model.template.blueberry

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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.fullscreenimagegallery.EssentialFullscreenImageGalleryActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app11508.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app11508.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.category.BlueberryShopCategoriesFragment
import com.ralvevex.app11508.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.finalize.BlueberryFinalizePurchaseFragment
import com.ralvevex.app11508.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app11508.fragment.shop.mycart.BlueberryCartFragment
import com.ralvevex.app11508.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productdetails.aboutproduct.BlueberryAboutProductFragment
import com.ralvevex.app11508.fragment.shop.productdetails.base.BaseProductDetailsFragment
import com.ralvevex.app11508.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app11508.fragment.shop.productlist.BlueberryProductListFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BlueberryShoppingDialogFragment
import com.ralvevex.app11508.fragment.shop.subproduct.BaseIngredientsListFragment
import com.ralvevex.app11508.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app11508.model.file.geekFile.GeekFile
import com.ralvevex.app11508.model.shop.ShopCategoryModel
import com.ralvevex.app11508.model.shop.productdetails.Description
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.template.abstracttemplate.AbstractShopTemplate
import com.ralvevex.app11508.recycler.adapter.shop.BlueberryProductAdapter
import com.ralvevex.app11508.recycler.adapter.shop.FilterableProductsListAdapter
import com.ralvevex.app11508.recycler.holder.payment.BasePaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.BaseCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.cart.BlueberryCartViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.BaseShopCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.category.BlueberryShopImageCategoryViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BlueberryDimensionsColorViewHolder
import com.ralvevex.app11508.recycler.holder.shop.dimensionpicker.BlueberryDimensionsTextViewHolder
import com.ralvevex.app11508.recycler.holder.shop.finalize.BaseDeliveryProviderViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BaseProposeProductViewHolder
import com.ralvevex.app11508.recycler.holder.shop.productpropose.BlueberryProposeProductViewHolder
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.stylefactory.filledRoundedButtonBg

internal class BlueberryShopTemplate : AbstractShopTemplate() {

    /**
     * Option titles and text options share the same medium Montserrat font.
     */
    override fun getOptionTitleFont() = R.font.montserrat_medium

    override fun getIngredientCartItemLayoutId() = R.layout.item_cart_ingredients_blueberry

    override fun getAboutProductItemLayoutId() = R.layout.item_blueberry_about_product_details

    override fun getProductIngredientsItemLayoutId() = R.layout.item_ingredient_blueberry

    /**
     * No extra top margin is added above option titles, and zero dp stays zero at any screen
     * density.
     */
    override fun getOptionTitleMarginTopDp() = 0

    override fun getTextOptionFont() = R.font.montserrat_medium

    override fun getDiscountedProductItemLayoutId() = R.layout.item_discounted_product_blueberry

    /**
     * Passing parent with attachToRoot false gives the row the RecyclerView's layout params but
     * leaves attaching it to the RecyclerView. Every holder factory below uses the same pattern.
     */
    override fun getDimensionColorViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
            = BlueberryDimensionsColorViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_color, parent, false))

    override fun getDimensionTextViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder
            = BlueberryDimensionsTextViewHolder(inflater.inflate(R.layout.item_blueberry_dimension_text, parent, false))

    /**
     * Tints the confirm button with the brand colour. The resources argument plays no part in this
     * style.
     */
    override fun initConfirmPickButton(confirmPickBtn: Button, menuController: MenuController, resources: Resources) {
        colorizeButtons(menuController.getBrandColor(), confirmPickBtn)
    }

    /**
     * Dimension holders scroll in one horizontal row, laid out from the start because
     * reverseLayout is false.
     */
    override fun getDimensionsLayoutManager(context: Context): RecyclerView.LayoutManager
            = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

    /**
     * Uses the base holder class directly, so only the layout is Blueberry-specific.
     * createDeliveryProviderViewHolder below builds the same thing.
     */
    override fun getDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
            = BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))

    /**
     * ColorStateList picks the first state set that matches the view's state. A checked option
     * gets the brand colour and any unchecked one gets the grey background. For example, an option
     * that toggles to checked switches its fill from grey to the brand colour.
     */
    override fun createProductOptionBackgroundColors(context: Context, menuController: MenuController): ColorStateList {
        return ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(-android.R.attr.state_checked)
                ),
                intArrayOf(
                        menuController.getBrandColor(),
                        ContextCompat.getColor(context, R.color.grey_color_background)
                )
        )
    }

    /**
     * Rows are matched in order. Checked and enabled gives the brand colour, and enabled but
     * unchecked gives the secondary text colour. Any disabled option gets the inactive colour
     * whether it is checked or not, because neither of the first two rows matches without
     * state_enabled.
     */
    override fun createProductOptionTextColors(context: Context, menuController: MenuController): ColorStateList {
        return ColorStateList(
                arrayOf(
                        intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
                        intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                        menuController.getBrandColor(),
                        ContextCompat.getColor(context, R.color.text_secondary_essential),
                        ContextCompat.getColor(context, R.color.text_secondary_essential_inactive)
                )
        )
    }

    /**
     * Unlike the delivery provider holder, the payment holder is a Blueberry subclass, and it
     * receives the menu controller along with its row.
     */
    override fun createPaymentTypeViewHolder(inflater: LayoutInflater, parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
            = BlueberryPaymentTypeViewHolder(inflater.inflate(R.layout.item_payment_type_blueberry, parent, false), menuController)

    /**
     * The star projection lets callers use the adapter's filtering interface without knowing its
     * item type.
     */
    override fun createProductListAdapter(menuController: MenuController): FilterableProductsListAdapter<*>
            = BlueberryProductAdapter(menuController)

    /**
     * Both category holder factories build the same image holder from the same layout, so the
     * internal-category flag does not change the result.
     */
    override fun getShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, internalCategory: Boolean): BaseShopCategoryViewHolder
            = BlueberryShopImageCategoryViewHolder(inflater.inflate(R.layout.item_shop_category_blueberry, parent, false), menuController)

    override fun createShopCategoriesViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, isInternalCategory: Boolean): BaseShopCategoryViewHolder
            = BlueberryShopImageCategoryViewHolder(inflater.inflate(R.layout.item_shop_category_blueberry, parent, false), menuController)

    /**
     * This overload opens the categories screen with no category passed in, while the overload
     * below opens it for the given category.
     */
    override fun createCategoriesFragment(): BaseShopCategoriesFragment
            = BlueberryShopCategoriesFragment.newInstance()

    override fun createCategoriesFragment(category: ShopCategoryModel): BaseShopCategoriesFragment
            = BlueberryShopCategoriesFragment.newInstance(category)

    override fun createProductListFragment(category: ShopCategoryModel): BaseProductListFragment
            = BlueberryProductListFragment.newInstance(category)

    /**
     * The product details screen receives only the product id, whereas the ingredients and about
     * screens receive a product model or description list the caller already holds.
     */
    override fun createProductDetailsFragment(productId: Int): BaseProductDetailsFragment
            = BlueberryProductDetailsFragment.newInstance(productId)

    override fun createIngredientsListFragment(productModel: ProductModel): BaseIngredientsListFragment
            = BlueberryIngredientsListFragment.newInstance(productModel)

    override fun createAboutProductFragment(aboutProductModels: MutableList<Description>): BaseAboutProductFragment
            = BlueberryAboutProductFragment.newInstance(aboutProductModels)

    /**
     * The cart fragment is built with its constructor and given no arguments.
     */
    override fun createCartFragment(): BaseCartFragment
            = BlueberryCartFragment()

    /**
     * The finalize screen receives the list of products in the cart.
     */
    override fun createFinalizePurchaseFragment(cart: List<ProductModel>): BaseFinalizePurchaseFragment
            = BlueberryFinalizePurchaseFragment.newInstance(cart)

    override fun createShoppingDialogFragment(): BaseShoppingDialogFragment
            = BlueberryShoppingDialogFragment.newInstance()

    override fun createLoginDialogFragment(): BaseLoginDialogFragment
            = BlueberryLoginDialogFragment.newInstance()

    /**
     * The cart row holder is handed onUpdateListener, the callback the cart passes in for row
     * updates.
     */
    override fun createCartViewHolder(inflater: LayoutInflater, parent: ViewGroup,
            menuController: MenuController, onUpdateListener: () -> Unit): BaseCartViewHolder
            = BlueberryCartViewHolder(
            inflater.inflate(R.layout.item_cart_blueberry, parent, false),
            menuController, onUpdateListener)

    /**
     * The continue-shopping button of an empty cart is styled exactly like the checkout button,
     * because this method delegates to initCartCheckoutButton.
     */
    override fun initCartEmptyLayout(activity: Activity, continueShoppingBtn: Button, menuController: MenuController) {
        initCartCheckoutButton(activity, continueShoppingBtn, menuController)
    }

    override fun initCartCheckoutButton(activity: Activity, checkoutBtn: Button, menuController: MenuController) {
        // The background is a filled rounded shape in the brand colour, and the text is set to
        // plain white whatever the brand colour is.
        checkoutBtn.background = activity.resources.filledRoundedButtonBg(menuController.getBrandColor())
        checkoutBtn.setTextColor(Color.WHITE)
    }

    /**
     * The get- and create- propose product factories return identical holders built from the same
     * layout.
     */
    override fun getProposeProductViewHolder(layoutInflater: LayoutInflater,
            parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
            = BlueberryProposeProductViewHolder(
            layoutInflater.inflate(R.layout.item_product_propose, parent, false),
            menuController
    )

    override fun createProposeProductViewHolder(inflater: LayoutInflater,
            parent: ViewGroup, menuController: MenuController): BaseProposeProductViewHolder
            = BlueberryProposeProductViewHolder(inflater.inflate(R.layout.item_product_propose, parent, false), menuController)

    /**
     * Fullscreen images open in the Essential gallery activity, starting at the given position in
     * the file list.
     */
    override fun createFullscreenImageGalleryIntent(
        context: Context,
        files: MutableList<GeekFile>,
        position: Int
    ): Intent
            = EssentialFullscreenImageGalleryActivity.createIntent(context, files, position)

    /**
     * Builds the same holder and layout as getDeliveryProviderViewHolder above.
     */
    override fun createDeliveryProviderViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseDeliveryProviderViewHolder
            = BaseDeliveryProviderViewHolder(inflater.inflate(R.layout.item_delivery_provider_blueberry, parent, false))
}
