/*
 * Shows the sub-products of one product in a list, keeps a counter of free picks up to date and
 * adds the product to the cart when a finish or navigation event arrives. Subclasses supply the
 * layout, the menu and the way the toolbar title is set. The base class handles the product it
 * reads from its arguments, the adapter and the cart calls. In onViewCreated the product is read
 * first, then the adapter is built, then the counter is filled. EventBus events reach the handlers
 * only between onStart and onStop.
 */
package com.ralvevex.app11508.fragment.shop.subproduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app11508.fragment.shop.shoppingdialog.BaseShoppingDialogFragment
import com.ralvevex.app11508.model.eventbus.shop.FinishAddProductEvent
import com.ralvevex.app11508.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app11508.model.eventbus.shop.UpdateFreeCounterEvent
import com.ralvevex.app11508.model.shop.GoToCartEvent
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.model.shop.productdetails.product.availableFreeComponents
import com.ralvevex.app11508.model.shop.productdetails.product.fillPickedSubProducts
import com.ralvevex.app11508.recycler.OnUpdateListener
import com.ralvevex.app11508.recycler.adapter.shop.SubProductAdapter
import com.ralvevex.app11508.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11508.util.preventMultipleClick
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseIngredientsListFragment : Fragment(), View.OnClickListener, OnUpdateListener,
        OnDrawerOptionEnabled {

    companion object {
        /**
         * The same key is written by getArgumentsBundle and read in onViewCreated, so the two must
         * stay in step.
         */
        private const val PRODUCT_EXTRA = "PRODUCT_EXTRA"
    }

    /**
     * Assigned in onViewCreated, so reading it before that point throws.
     */
    private lateinit var product: ProductModel
    /**
     * Cast from the host activity in onCreate, so hosting this fragment in anything other than a
     * MenuActivity fails with a ClassCastException.
     */
    protected lateinit var menuController: MenuController
    /**
     * Created in initRecycler, and updateSubCategoryFreeCounter calls it, so initRecycler has to
     * run first.
     */
    private lateinit var recyclerAdapter: SubProductAdapter

    private val freeCounterTv: TextView by view(R.id.free_counter_text)
    private val recycler: RecyclerView by view(R.id.sub_product_recycler)
    protected val addToCartBtn: Button by view(R.id.add_to_cart_btn)

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @MenuRes
    protected abstract fun getMenuLayoutId(): Int

    protected abstract fun setToolbarTitle(title: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Missing arguments fail here at once, instead of failing later on an uninitialized
        // product.
        product = arguments?.getParcelable(PRODUCT_EXTRA)
                ?: throw TypeCastException("null cannot be cast to non-null type com.ralvevex.app11508.model.shop.productdetails.product.ProductModel")
        // Must come before updateSubCategoryFreeCounter, which uses recyclerAdapter.
        initRecycler()
        val appSettings = menuController.appConfigStorage.appSettings
        // Either setting hides the add-to-cart button, but its click listener is still attached
        // below.
        if (appSettings.isPricesHidden || appSettings.isShopAsCatalog) {
            setVisible(addToCartBtn, false)
        }
        addToCartBtn.setOnClickListener(this)
        updateSubCategoryFreeCounter()
    }

    override fun onStart() {
        super.onStart()
        // This pairs with unregister in onStop, so events posted while the fragment is stopped are
        // not delivered to it.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun initRecycler() {
        recyclerAdapter = SubProductAdapter(product, menuController)
        with(recycler) {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(context)
            // Only a non-null decoration is added, so a subclass can return null to drop the
            // spacing.
            createIngredientItemDecoration()?.let(this::addItemDecoration)
        }
    }

    protected open fun createIngredientItemDecoration(): RecyclerView.ItemDecoration? {
        return SpaceAfterItemsDecoration(resources.getDimension(R.dimen.cart_recycler_item_bottom_space).toInt())
    }

    private fun updateSubCategoryFreeCounter() {
        Timber.d("updateSubCategoryFreeCounter")
        // This count drives both the label text and the state of the adapter.
        val freeSubProducts = availableFreeComponents(product)
        with(freeCounterTv) {
            text = getFreeCounterText(freeSubProducts)
            // The label is hidden when the count is zero or below.
            setVisible(this, freeSubProducts > 0)
        }

        // The free state is true only for counts from 1 to numberOfFreeComponents inclusive. With
        // 3 allowed, counts of 2 and 3 give true, while 0 and 4 give false.
        recyclerAdapter.updateSubProductFreeState(freeSubProducts in 1..product.numberOfFreeComponents)
    }

    protected open fun getFreeCounterText(count: Int): CharSequence {
        return getString(R.string.SUB_PRODUCT_FREE_COUNTER, count)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        setToolbarTitle(getString(R.string.INGREDIENTS))
    }

    override fun update() {
        Timber.d("onActionButtonClicked")
        // The post defers the full refresh to a later main-thread message, so it does not run
        // while the RecyclerView may be in a layout pass.
        recycler.post { recyclerAdapter.notifyDataSetChanged() }
    }

    override fun onClick(v: View) {
        Timber.d("onClick")
        preventMultipleClick(v)
        // The dialog goes into childFragmentManager under the shared TAG.
        menuController.shopTemplate.createShoppingDialogFragment()
                .show(childFragmentManager, BaseShoppingDialogFragment.TAG)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onGoShopCategoriesEvent(event: GoToShopCategoriesEvent) {
        // The product is added before navigating, so picks made on this screen reach the cart.
        // Navigation then goes to the home page first and the shop category second.
        performAddProduct()
        with(menuController.navigationController) {
            goHomePage()
            goShopCategory()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onGoToCartEvent(event: GoToCartEvent) {
        // Same order as the categories handler, except that navigation ends at the cart.
        performAddProduct()
        with(menuController.navigationController) {
            goHomePage()
            goMyCart()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun onUpdateFreeCounterEvent(event: UpdateFreeCounterEvent) {
        // Recomputes the label and the adapter's free state after another component changes the
        // picks.
        updateSubCategoryFreeCounter()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun finishAddProductEvent(event: FinishAddProductEvent) {
        performAddProduct()
    }

    /**
     * fillPickedSubProducts runs before addProduct, so the cart receives the product with its
     * picks already filled in.
     */
    private fun performAddProduct() {
        product.fillPickedSubProducts()
        menuController.productCartManager.addProduct(product)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Refreshes the cart counter in the menu each time the menu is prepared.
        menuController.productCartManager.updateCounter(menu!!, menuController)
        super.onPrepareOptionsMenu(menu)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater!!.inflate(getMenuLayoutId(), menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Subclass newInstance methods use this helper, so every instance gets the product under
     * PRODUCT_EXTRA.
     */
    protected fun getArgumentsBundle(productModel: ProductModel): Bundle {
        return Bundle().apply { putParcelable(PRODUCT_EXTRA, productModel) }
    }

    /**
     * The navigation drawer stays disabled while this screen is shown.
     */
    override fun isDrawerEnabled(): Boolean = false

}
