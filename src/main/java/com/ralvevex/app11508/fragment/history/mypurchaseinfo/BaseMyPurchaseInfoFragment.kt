/*
 * Base screen showing one purchase: its id, date, product list, shipping, discount and total
 * price. The purchase id arrives in the arguments bundle built by getArgumentsBundle.
 * onViewCreated reads that id, lets the subclass set up the toolbar, prepares the list, then
 * creates a BaseMyPurchaseInfoPresenter backed by the account repository and requests the
 * purchase. The presenter answers with onPurchaseReceived or showErrorToast, and both switch the
 * ViewFlipper to its content child. Subclasses supply the layout, toolbar, string formats, divider
 * and the shipping and discount text.
 */
package com.ralvevex.app11508.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.base.fragment.BaseFragment
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.getDefaultDate
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {
    /**
     * Purchase detail screens report the drawer as disabled to OnDrawerOptionEnabled.
     */
    override fun isDrawerEnabled(): Boolean = false

    /**
     * Set in onAttach by casting the host. A host that does not implement MenuController throws
     * ClassCastException.
     */
    protected lateinit var menuController : MenuController

    private lateinit var presenter : BaseMyPurchaseInfoContract.Presenter
    override fun getPresenter() : BaseMyPurchaseInfoContract.Presenter = presenter

    companion object {
        val TAG = BaseMyPurchaseInfoFragment::class.java.simpleName

        /**
         * Index of the ViewFlipper child that holds the purchase content. Once a result or an
         * error arrives, every other child is left behind.
         */
        private const val CONTENT_CHILD = 1

        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"

        /**
         * A fragment created without this bundle fails in onViewCreated, because arguments is
         * force-unwrapped there.
         */
        fun getArgumentsBundle(purchaseId: Int) : Bundle = Bundle().apply {
            putInt(PURCHASE_ID_EXTRA, purchaseId)
        }
    }

    protected val toolbar by view<Toolbar>(R.id.toolbar)

    private val purchaseId by view<TextView>(R.id.purchase_id)
    private val purchaseDate by view<TextView>(R.id.purchase_date)
    private val recycler by view<RecyclerView>(R.id.purchase_recycler)
    private val totalPrice by view<TextView>(R.id.purchase_total_price)
    private val shippingPrice by view<TextView>(R.id.shipping_price)
    private val discountAmount by view<TextView>(R.id.discount_amount)
    private val viewFlipper by view<ViewFlipper>(R.id.view_flipper)

    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    /**
     * The subclass layout must contain every id looked up by the view delegates below, such as
     * purchase_recycler and view_flipper.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View
        = inflater.inflate(getLayoutId(), container, false)!!


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // getInt returns 0 if the key is absent, so that 0 is sent to the presenter as the
        // purchase id.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)

        initToolbar()
        // The adapter has to exist before the presenter is created, because initContent writes to
        // the lateinit recyclerAdapter.
        initRecycler()

        // A new presenter and request are made on every view creation.
        presenter = BaseMyPurchaseInfoPresenter(
                this,
                menuController.getMyAccountRepository()
        )
        presenter.requestPurchaseProduct(purchaseId)
    }

    /**
     * apply returns the RecyclerView itself, and context here is the RecyclerView's context.
     */
    private fun initRecycler() = recycler.apply {
        layoutManager = LinearLayoutManager(context)
        val drawable = ContextCompat.getDrawable(context!!, getDrawableDividerId())
        addItemDecoration(LineDividerItemDecorator(drawable))
        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        adapter = recyclerAdapter
    }

    /**
     * Subclasses that override this must call super, or the id, date, products and prices stay
     * unfilled.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)
        // The subclass string resource takes the purchase id as a format argument, and the date
        // string takes the output of getDefaultDate.
        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))

        recyclerAdapter.setModelList(model.products)

        // One currency formats all three amounts, so shipping, discount and total always use the
        // same unit.
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        // The title is set again on every resume.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        // The content child is shown first, and only then are its views filled.
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    override fun showErrorToast(errorId: Int?, errorMsg: String?) {
        // On errors the content child is shown as well, with its fields left unfilled.
        viewFlipper.displayedChild = CONTENT_CHILD
        context!!.showErrorToast(errorId, errorMsg)
    }

    /**
     * Each subclass builds its own shipping and discount text from the model and its currency.
     */
    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency) : String
    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency) : String

    @LayoutRes
    protected abstract fun getLayoutId() : Int

    protected abstract fun initToolbar()

    protected abstract fun setToolbarTitle(title : String?)

    @StringRes
    protected abstract fun getOrderIdStringRes() : Int

    @StringRes
    protected abstract fun getOrderDateStringRes() : Int

    @DrawableRes
    protected abstract fun getDrawableDividerId() : Int
}
