package com.ralvevex.app11508.fragment.history.mypurchaselist

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.activity.menu.MenuController
import com.ralvevex.app11508.fragment.BasePaginationListFragment
import com.ralvevex.app11508.model.PaginationResponse
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.recycler.RecyclerBottomScrolledListener
import com.ralvevex.app11508.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.toast.showErrorToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Profile tab with the user's purchases, page by page. A row opens the purchase; a long tap offers
 * to delete it, and PurchaseDeletedEvent then lowers the tab's counter.
 */
class MyPurchaseListFragment : BasePaginationListFragment(), MyPurchaseListContract.View {

    companion object {
        fun newInstance(): MyPurchaseListFragment = MyPurchaseListFragment()
    }

    private lateinit var menuController: MenuController
    private lateinit var presenter: MyPurchaseListContract.Presenter
    private lateinit var recyclerAdapter: MyPurchaseListAdapter

    private val card: CardView by view(R.id.card)
    private val recycler: RecyclerView by view(R.id.recycler)

    private var isLoading = false
    private var isLast = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    override fun isNeedToLoadMore() = !isLast && !isLoading

    override fun loadMoreItems() = requestPurchases(true)

    override fun getPresenter(): MyPurchaseListContract.Presenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        EventBus.getDefault().register(this)
        val manager = LinearLayoutManager(activity)
        recycler.layoutManager = manager
        recycler.addItemDecoration(LineDividerItemDecorator(
                ContextCompat.getDrawable(recycler.context, R.drawable.recycler_profile_line_divider)))
        recyclerAdapter = MyPurchaseListAdapter(menuController)
        recycler.adapter = recyclerAdapter
        recycler.addOnScrollListener(RecyclerBottomScrolledListener(manager, this))
        presenter = MyPurchaseListPresenter(this, menuController)
        requestPurchases(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    private fun requestPurchases(isPagination: Boolean) {
        isLoading = true
        presenter.requestPurchasesPaginationInfo(isPagination)
    }

    override fun onPurchasesPaginationInfoRequestSuccess(response: PaginationResponse<PurchaseModel>, isPagination: Boolean) {
        Timber.d("onPurchasesPaginationInfoRequestSuccess")
        isLoading = false
        isLast = response.isLast
        recyclerAdapter.updatePurchases(response.data, isPagination)
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    override fun onPurchaseDeleted(model: PurchaseModel) {
        showSuccessToast(R.string.PURCHASE_WAS_DELETED)
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(model)
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        isLoading = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteEventReceived(event: PurchaseDeleteEvent) {
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_PURCHASE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DELETE) {
                    it.dismiss()
                    presenter.requestDeletePurchase(event.purchase)
                }.show()
    }
}
