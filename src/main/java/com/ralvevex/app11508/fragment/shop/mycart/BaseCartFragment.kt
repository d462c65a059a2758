/*
 * Shows the shopping cart as a list with a total line, checkout and continue-shopping buttons, and
 * keeps them in step with cart and wish-list changes. The host activity, used as MenuController,
 * supplies the cart, currency, shop template and navigation, so onCreate must run before
 * onViewCreated. The adapter callback and EventBus events arriving while started both go through
 * update(), which re-checks emptiness, recomputes the total and redraws. Subclasses provide the
 * layout, the empty state and the title.
 */
package com.ralvevex.app11508.fragment.shop.mycart

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuActivity
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.base.fragment.BasePresenter
import com.ralvevex.app11508.model.eventbus.shop.CartComponentRemovedEvent
import com.ralvevex.app11508.model.eventbus.shop.WishButtonClickedEvent
import com.ralvevex.app11508.model.shop.productdetails.product.ProductModel
import com.ralvevex.app11508.recycler.adapter.shop.cart.CartProductAdapter
import com.ralvevex.app11508.recycler.decoration.SpaceAfterItemsDecoration
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast as showToast

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

abstract class BaseCartFragment : BaseFragment(), CartContract.View {

    private lateinit var cart: ArrayList<ProductModel>
    private lateinit var presenter: CartContract.Presenter
    /**
     * Set in onCreate by casting the host, so the fragment needs a MenuActivity host or it fails
     * there with a ClassCastException.
     */
    protected lateinit var menuController: MenuController

    private val recycler: RecyclerView by view(R.id.my_cart_recycler)
    private val totalPriceView: TextView by view(R.id.my_cart_total_price)
    protected val checkout: Button by view(R.id.checkout)
    private val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)

    private lateinit var recyclerAdapter: CartProductAdapter

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun showEmptyView()

    protected abstract fun setTitle(title: String)

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        presenter = CartPresenter(this, menuController)

        // Loaded before initRecycler and setTotalPrice, which both read this lateinit list.
        cart = menuController.productCartManager.cart()
        Timber.d("onViewCreated, cart %s", cart)

        // With no animator, the full notifyDataSetChanged redraws below appear without item
        // animations.
        recycler.itemAnimator = null

        menuController.shopTemplate.also {
            it.initCartCheckoutButton(activity!!, checkout, menuController)
            it.initCartEmptyLayout(activity!!, continueShoppingBtn, menuController)
        }

        // Set after the template setup, so if the template also assigns click listeners to these
        // buttons, these replace them.
        checkout.setOnClickListener { menuController.navigationController.goFinalize() }
        continueShoppingBtn.setOnClickListener { menuController.navigationController.goShopCategory() }

        initRecycler()
        setTotalPrice()
    }

    private fun initRecycler() {
        // The adapter calls back whenever the cart content changes
        recyclerAdapter = CartProductAdapter(cart, menuController) {
            update()
        }
        recycler.adapter = recyclerAdapter
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        // Subclasses can change the spacing by overriding getBottomPaddingRes.
        val padding = recycler.resources.getDimension(getBottomPaddingRes()).toInt()
        recycler.addItemDecoration(SpaceAfterItemsDecoration(padding))
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so wish and component events reach this fragment
        // only while it is started.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Runs on each resume, so the empty view and title are applied whenever the fragment
        // returns to the foreground.
        showEmptyIfNeed()
        setTitle(getString(R.string.MY_CART))
    }

    override fun getPresenter(): BasePresenter {
        return presenter
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    private fun showEmptyIfNeed() {
        // Only turns the empty view on and never hides it.
        if (cart.isEmpty()) {
            Timber.d("showEmptyIfNeed, cart is empty")
            showEmptyView()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's menu group; this callback runs because onCreate calls
        // setHasOptionsMenu(true).
        menu!!.setGroupVisible(R.id.group_menu_activity, false)
    }

    @DimenRes
    protected open fun getBottomPaddingRes(): Int {
        return R.dimen.cart_recycler_item_bottom_space
    }

    /**
     * Called by the adapter callback and after a component removal; it reads the current cart list
     * each time.
     */
    fun update() {
        showEmptyIfNeed()
        setTotalPrice()
        recyclerAdapter.notifyDataSetChanged()
    }

    private fun setTotalPrice() {
        val size = cart.size
        // The format receives the item count, the plural word for that count and the formatted
        // sum; with 2 items it gets "2", the plural form for 2, and the price string.
        totalPriceView.text = String.format(
            getString(R.string.TOTAL_PRODUCT_PRICE),
            size.toString(),
            resources.getQuantityString(R.plurals.ITEM, size),
            menuController.currency.formatPrice(calcTotalPrice())
        )
    }

    /**
     * Sums each product's price in the current currency id; an empty cart gives 0.0, and prices of
     * 3.5 and 2.0 give 5.5.
     */
    private fun calcTotalPrice(): Double {
        var total = 0.0
        for (product in cart) {
            total += product.totalPrice(menuController.currency.id)
        }
        return total
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        Timber.d("showErrorToast")
        context!!.showToast(errorId, errorMsg)
    }

    override fun toggleWishListButton(productId: Int) {
        // Flips every cart entry with that id, so duplicate entries all change together.
        cart.filter { it.id == productId }
                .forEach { it.isWished = !it.isWished }
        recyclerAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWishClickedEventReceived(event: WishButtonClickedEvent) {
        Timber.d("onWishClickedEventReceived")
        val product = event.product
        // The old state is kept before the flip below, so the presenter call still follows it even
        // if event.product is one of the cart entries being changed.
        val wish = product.isWished

        cart.filter { it.id == product.id }
                .forEach { it.isWished = !wish }
        recyclerAdapter.notifyDataSetChanged()

        // A wished product is removed from the wish list and an unwished one is added.
        if (wish)
            presenter.requestRemoveFromWishList(product.id)
        else
            presenter.requestAddToWishList(product.id)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCartSubProductRemovedEventReceived(event: CartComponentRemovedEvent) {
        // Both event fields are asserted non-null, so an event missing either throws here.
        menuController.productCartManager.removeComponent(event.product!!, event.component!!)
        update()
    }

    companion object {

        /**
         * The class's simple name.
         */
        val TAG: String = BaseCartFragment::class.java.simpleName
    }
}
