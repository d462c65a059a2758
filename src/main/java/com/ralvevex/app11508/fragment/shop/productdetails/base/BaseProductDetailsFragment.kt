/*
 * Shows one shop product and lets the user wish-list, share, chat about, or buy it. On each view
 * creation it builds a BaseProductDetailsPresenter and asks it for the product whose ID was stored
 * by getArgumentsBundle, or reuses the loaded model. The presenter answers through
 * onProductInfoReceived, which syncs the model with the cart, fills the views and, for products
 * with dimensions, asks for dimensions that arrive in onGetDimensionsSuccess to set up the picker
 * and price. Buying goes through the add-to-cart listener, which opens ingredients or a shopping
 * dialog. GoToCartEvent and GoToShopCategoriesEvent, received while started, add the product to
 * the cart and navigate away.
 */
package com.ralvevex.app11508.fragment.shop.productdetails.base

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.fragment.shop.productdetails.ProductChatMessageBuilder
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11508.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11508.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11508.model.shop.DimensionsModel
import com.ralvevex.app11508.model.shop.Discountable
import com.ralvevex.app11508.model.shop.GoToCartEvent
import com.ralvevex.app11508.model.shop.productdetails.baseproductmodel.lowestPriceDimension
import com.ralvevex.app11508.model.shop.productdetails.dimension.Dimension
import com.ralvevex.app11508.model.shop.productdetails.dimension.isOutOfStock
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.firstAvailableDimension
import com.ralvevex.app11508.model.shop.productdetails.product.isOutOfStock
import com.ralvevex.app11508.model.shop.productdetails.product.setupComponentFreeStatus
import com.ralvevex.app11508.model.shop.productdetails.product.simpleDescription
import com.ralvevex.app11508.model.tool.ProductCartManager
import com.ralvevex.app11508.model.tool.ShareMessageBuilder
import com.ralvevex.app11508.recycler.adapter.shop.ProposeProductAdapter
import com.ralvevex.app11508.recycler.decoration.StartEndSpacesItemDecoration
import com.ralvevex.app11508.recycler.util.initPriceProductDetails
import com.ralvevex.app11508.util.ShareHelper
import com.ralvevex.app11508.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.toast.ToastType
import com.ralvevex.app11508.util.toast.showErrorToast
import com.ralvevex.app11508.util.toast.showToast
import com.ralvevex.app11508.view.ItemPickerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

abstract class BaseProductDetailsFragment : BaseFragment(), BaseProductDetailsContract.View {

    companion object {

        /**
         * Argument key written by getArgumentsBundle and read back in onViewCreated.
         */
        private const val PRODUCT_ID_EXTRA = "PRODUCT_ID_EXTRA"

        /**
         * Matched in onActivityResult to recognise the fullscreen gallery's result.
         */
        private const val FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1
    }

    /**
     * Set once a product arrives and kept across view recreation, so onViewCreated can redraw from
     * the lateinit productModel instead of fetching it again; reading productModel while this is
     * false would throw.
     */
    private var isDataLoaded = false

    protected val itemPickerView: ItemPickerView by view(R.id.item_picker)
    protected val addToCartBtn: Button by view(R.id.add_to_car_button)
    protected val discountBadgeTv: TextView by view(R.id.discountBadgeTv)
    private val progressView: View by view(R.id.progress_layout)
    private val contentView: View by view(R.id.content)
    private val propositionRv: RecyclerView by view(R.id.propositions_recycler)

    private val outOfStockTv: TextView by view(R.id.out_of_stock_tv)
    private val productTitleTv: TextView by view(R.id.product_title)
    private val oldPriceTv: TextView by view(R.id.old_price)
    private val productPriceTv: TextView by view(R.id.product_price)
    private val wishFab: ImageView by view(R.id.product_details_wish_btn)
    private val shareFab: View by view(R.id.product_details_share_btn)
    private val propositionTitleTv: TextView by view(R.id.our_proposition_title)
    private val chatBtn: View by view(R.id.chat_btn)

    /**
     * Recreated on every onViewCreated, bound to the current view.
     */
    private lateinit var presenter: BaseProductDetailsContract.Presenter
    protected lateinit var menuController: MenuController
    private lateinit var productCartManager: ProductCartManager
    protected lateinit var productModel: ProductModel

    /**
     * Stays false until onProductReceived computes it, so initAddToCartButton must run after that
     * method.
     */
    private var isPriceHidden: Boolean = false
    /**
     * Evaluated once on first use, which needs menuController assigned in onCreate; later currency
     * changes are not seen.
     */
    private val isCurrencyAvailable: Boolean by lazy {
        menuController.currency != null
    }

    /**
     * Cached on first access, which must come after productModel is assigned in
     * onProductInfoReceived.
     */
    protected val isOutOfStock: Boolean by lazy {
        isOutOfStock(productModel)
    }

    private val isShopAsCatalog: Boolean by lazy {
        menuController.appConfigStorage.appSettings.isShopAsCatalog
    }

    /**
     * Held so onPause can cancel a running share and permission results can be forwarded to it.
     */
    private var shareHelper: ShareHelper? = null

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract val wishIcon: Drawable?

    protected abstract val wishPressedIcon: Drawable?

    protected abstract fun setCurrentItem(position: Int)

    protected abstract fun isPickerVisible(): Boolean

    protected abstract fun setTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The host activity must be a MenuActivity; any other host fails this cast.
        menuController = activity as MenuActivity
        productCartManager = menuController.productCartManager
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")

        presenter = BaseProductDetailsPresenter(this, menuController)

        // A missing bundle or key both give 0 as the product ID.
        val productId = arguments?.getInt(PRODUCT_ID_EXTRA) ?: 0

        itemPickerView.setupPickerMode(menuController.shopTemplate)
        initViewClickListeners()
        // First display fetches the product; a recreated view over an already loaded model redraws
        // it straight away.
        if (!isDataLoaded) {
            presenter.requestProductInfo(productId)
        } else {
            onProductInfoReceived(productModel)
        }
    }

    private fun initViewClickListeners() {
        chatBtn.setOnClickListener { onChatClicked() }
        shareFab.setOnClickListener { onShareClicked() }
        wishFab.setOnClickListener { onWishListClicked() }
        // The picker dialog opens on a tap anywhere on the picker view.
        itemPickerView.setOnClickListener { itemPickerView.showPicker(fragmentManager) }
    }

    override fun isDrawerEnabled(): Boolean = false

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter in the toolbar each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onStart() {
        super.onStart()
        // Subscriptions exist only between onStart and onStop, so the cart and category events are
        // ignored while the fragment is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // A share still in progress is cancelled when the fragment leaves the foreground.
        shareHelper?.attemptCancelTask()
    }

    override fun getPresenter(): BaseProductDetailsContract.Presenter = presenter

    /**
     * Subclasses may extend this but must call it, since it sets isPriceHidden and starts the
     * dimensions request.
     */
    @CallSuper
    protected open fun onProductReceived() {
        progressView.setVisible(false)
        contentView.setVisible(true)
        wishFab.setVisible(true)

        setWishButton(productModel.isWished)

        // The description view is looked up optionally, so layouts without it still work.
        val descriptionTextView = requireView().findViewById<TextView>(R.id.productDescription)
        descriptionTextView?.let {
            val simpleDescription = productModel.simpleDescription()
            it.text = simpleDescription ?: it.context.getString(R.string.NO_DESCRIPTION)
            it.makeTextViewWithHyperlink()
        }

        productTitleTv.text = productModel.name

        // Prices are hidden when settings say so or when no currency is set; for example, prices
        // allowed but currency null gives true.
        isPriceHidden = menuController.appConfigStorage.appSettings.isPricesHidden ||
                !isCurrencyAvailable
        initPropositions()
        showDiscountBadgeIfNeed(productModel)
        // The answer comes back in onGetDimensionsSuccess.
        if (productModel.hasAnyDimension) {
            presenter.getDimensions(productModel)
        }
    }

    /**
     * With dimensions, the badge follows the cheapest dimension in the current currency; it is
     * hidden when there is none, and left as it is when that dimension has no discount. Without
     * dimensions, it follows the product's own discount.
     */
    private fun showDiscountBadgeIfNeed(model: ProductModel) {

        if (model.hasAnyDimension) {
            val dimension = model.lowestPriceDimension(menuController.currency.id)
            if (dimension != null) {
                if (dimension.isDiscounted) {
                    showDiscountView(dimension.discount.toInt())
                }
            } else {
                discountBadgeTv.setVisible(false)
            }
        } else {
            if (model.isDiscounted) {
                showDiscountView(model.discount.toInt())
            } else {
                discountBadgeTv.setVisible(false)
            }
        }
    }

    private fun showDiscountView(discount: Int) {
        discountBadgeTv.setVisible(true)
        discountBadgeTv.text = discountBadgeTv.context.getString(R.string.DISCOUNT_BADGE_PLACEHOLDER, discount)
    }

    /**
     * Fills the horizontal proposition list, or hides it and its title when the product has
     * neither set products nor additional products.
     */
    private fun initPropositions() {
        val additional = productModel.additionalProducts
        val setProducts = productModel.productsForSet

        if (setProducts.isEmpty() && additional.isEmpty()) {
            propositionRv.setVisible(false)
            propositionTitleTv.setVisible(false)
        } else {
            val adapter = ProposeProductAdapter(menuController)
            propositionRv.setHasFixedSize(true)
            propositionRv.layoutManager = LinearLayoutManager(propositionRv.context, LinearLayoutManager.HORIZONTAL, false)
            propositionRv.adapter = adapter
            val spaces = propositionRv.resources.getDimension(R.dimen.proposition_recycler_item_margin).toInt()
            propositionRv.addItemDecoration(StartEndSpacesItemDecoration(spaces))
            // Set products win over additional ones; for example, no set products and three
            // additional products shows those three.
            adapter.addAll(if (setProducts.isEmptyOrNullCollection()) additional else setProducts)
        }
    }

    /**
     * Returns false and clears pickedDimension when the selected dimension is out of stock.
     * Otherwise, for products with dimensions, it adds one to that dimension's quantityInCart and
     * records it as picked. Every successful call increments again.
     */
    private fun prepareProductForCart(): Boolean {
        if (isDimensionOutOfStock()) {
            showToast(context!!, R.string.OUT_OF_STOCK, ToastType.ERROR, 0)
            productModel.pickedDimension = null
            return false
        }
        if (productModel.hasAnyDimension) {
            val selectedDimension = itemPickerView.selectedDimension
            selectedDimension.quantityInCart += 1
            productModel.pickedDimension = selectedDimension
        }
        return true
    }

    /**
     * Only the picker's selection is checked; products without dimensions always pass here.
     */
    private fun isDimensionOutOfStock(): Boolean {
        if (productModel.hasAnyDimension) {
            val selectedDimension: Dimension = itemPickerView.selectedDimension
            if (selectedDimension.isOutOfStock()) {
                return true
            }
        }
        return false
    }

    /**
     * Runs after onProductReceived, so isPriceHidden is already set.
     */
    private fun initAddToCartUi() {
        initOutOfStock()
        initAddToCartButton()
    }

    /**
     * Gives the picked dimension's price only when the product is in stock, has dimensions, all
     * options are chosen and a dimension is picked; otherwise it gives the product's own price.
     * Chat and share messages use it.
     */
    private fun currentFormattedPrice(): String {
        return if (!isOutOfStock(productModel) && dimensionsExists() && itemPickerView.isAllOptionsSelected &&
                productModel.pickedDimension != null) {
            formatPrice(menuController.currency, productModel.pickedDimension as Discountable)
        } else {
            formatPrice(menuController.currency, productModel)
        }
    }

    private fun initOutOfStock() {
        outOfStockTv.setVisible(isOutOfStock)
        // The subclass decides, but onProductInfoReceived hides the picker again for products
        // without dimensions or out of stock.
        itemPickerView.setVisible(isPickerVisible())
    }

    private fun initAddToCartButton() {
        // Hidden prices, out of stock, or catalog-only mode each remove the add-to-cart button.
        if (isPriceHidden || isOutOfStock || isShopAsCatalog) {
            addToCartBtn.setVisible(false)
        } else {
            addToCartBtn.setVisible(true)
            addToCartBtn.setOnClickListener(onAddToCartClickListener)
        }
    }

    private fun dimensionsExists(): Boolean = productModel.hasAnyDimension

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Timber.d("onRequestPermissionsResult, requestCode[$requestCode]")
        shareHelper?.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onChatClicked() {
        val chatInitialMessage = ProductChatMessageBuilder.build(context!!, productModel, currentFormattedPrice())
        val navigationController = menuController.navigationController
        // Chat with the admin needs an account; without one the user is sent to sign in.
        if (menuController.accountManager.isAccountExist) {
            navigationController.goAdminChatRoom(chatInitialMessage)
        } else {
            navigationController.goLoginSignIn()
        }
    }

    private fun onShareClicked() {
        Timber.d("onShareClicked")
        shareFab.preventMultipleClick()
        val shareConfig = menuController.appConfigStorage.appSettings.shareConfig
        val shareMessage = ShareMessageBuilder.createShareProductMessage(context!!, shareConfig, productModel, currentFormattedPrice())
        // Each tap replaces any earlier helper, so only the latest share can be cancelled or
        // receive permission results.
        shareHelper = ShareHelper(this, shareMessage, null, null, menuController.appConfigStorage.appBrand)
        shareHelper?.share()
    }

    private fun onWishListClicked() {
        Timber.d("onWishListClicked")
        wishFab.preventMultipleClick()
        // Read before toggling, because toggleWishListButton flips the flag. The icon changes at
        // once and then the matching add or remove request is sent.
        val isWished = productModel.isWished
        toggleWishListButton()
        val productId = productModel.id
        if (isWished) {
            presenter.requestRemoveFromWishList(productId)
        } else {
            presenter.requestAddToWishList(productId)
        }
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * Flips the local flag, updates the icon and posts a sticky event, so subscribers registered
     * later still get the changed model.
     */
    override fun toggleWishListButton() {
        Timber.d("toggleWishListButton")
        productModel.isWished = !productModel.isWished
        setWishButton(productModel.isWished)
        EventBus.getDefault().postSticky(WishButtonClickedEvent(productModel))
    }

    /**
     * Order matters: the product is synced with the cart before becoming productModel, and
     * onProductReceived must precede initAddToCartUi, which reads isPriceHidden and the lazy
     * isOutOfStock.
     */
    final override fun onProductInfoReceived(product: ProductModel) {
        isDataLoaded = true

        productCartManager.synchronizeProductWithCart(product)

        productModel = product
        productModel.setupComponentFreeStatus()
        shareFab.setVisible(true)
        onProductReceived()
        initAddToCartUi()
        setTitle(product.name)

        // Without a dimension choice the price comes straight from the product; otherwise it is
        // drawn when dimensions arrive.
        if (!productModel.hasAnyDimension || isOutOfStock(product)) {
            itemPickerView.setVisible(false)
            initPriceProductDetails(isPriceHidden, productModel, menuController,
                    productPriceTv, oldPriceTv)
        }
    }

    /**
     * Out-of-stock products skip picker setup. The default is the first available dimension, which
     * may be null; it becomes pickedDimension and sets the shown price.
     */
    override fun onGetDimensionsSuccess(dimensionsModels: List<DimensionsModel>) {
        Timber.d("onGetDimensionsSuccess")
        if (!isOutOfStock) {
            val defaultDimension = productModel.firstAvailableDimension()
            itemPickerView.initPicker(productModel, dimensionsModels, this)
            itemPickerView.updateAvailableValue(defaultDimension?.options)
            productModel.pickedDimension = defaultDimension

            initPriceProductDetails(isPriceHidden, productModel, menuController, defaultDimension,
                    productPriceTv, oldPriceTv)
        }
    }

    private fun setWishButton(isWished: Boolean) {
        wishFab.setImageDrawable(if (isWished) wishPressedIcon else wishIcon)
    }

    override fun onPhotoClicked(sharedImage: ImageView, position: Int) {
        Timber.d("onPhotoClicked, position $position")
        val shopTemplate = menuController.shopTemplate
        // The gallery opens at the tapped position with a shared-element transition from the
        // tapped image.
        val intent = shopTemplate.createFullscreenImageGalleryIntent(context!!, productModel.files, position)
        startActivityForResult(intent, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // The gallery returns the last viewed position under POSITION_EXTRA, defaulting to 0;
            // data is assumed present on RESULT_OK.
            setCurrentItem(data!!.getIntExtra("POSITION_EXTRA", 0))
        }
    }

    /**
     * Redraws price and old price for the given dimension; null is passed on as is.
     */
    override fun updatePrice(dimension: Dimension?) {
        initPriceProductDetails(isPriceHidden, productModel, menuController, dimension,
                productPriceTv, oldPriceTv)
    }

    /**
     * Adds the product, if it passes prepareProductForCart, then goes to the home page and from
     * there to shop categories.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.apply {
                goHomePage()
                goShopCategory()
            }
        }
    }

    /**
     * Same as the categories event, but ends in the cart.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoToCartEvent(event: GoToCartEvent) {
        if (prepareProductForCart()) {
            productCartManager.addProduct(productModel)
            menuController.navigationController.apply {
                goHomePage()
                goMyCart()
            }
        }
    }

    private fun showShoppingPopup() {
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    /**
     * Counts one more of the selected dimension and opens the sub-products screen, but adds
     * nothing to the cart itself.
     */
    protected fun goToIngredients() {
        Timber.d("mOnAddToCartListener onClick")
        if (prepareProductForCart()) {
            menuController.navigationController.goSubProducts(productModel)
        }
    }

    /**
     * With dimensions, all options must be chosen first; products with components go to
     * ingredients, all others open the shopping dialog.
     */
    private val onAddToCartClickListener = View.OnClickListener { v ->
        v.preventMultipleClick()
        if (productModel.hasAnyDimension && !itemPickerView.isAllOptionsSelected) {
            showErrorToast(context!!, R.string.CHOOSE_CHARACTERISTIC)
        } else {
            if (productModel.hasComponents) {
                goToIngredients()
            } else {
                showShoppingPopup()
            }
        }
    }

    /**
     * Builds the argument bundle that onViewCreated reads the product ID from.
     */
    protected fun getArgumentsBundle(productId: Int): Bundle {
        val bundle = Bundle()
        bundle.putInt(PRODUCT_ID_EXTRA, productId)
        return bundle
    }
}
