/*
 * Fills HistoryListFragment's hooks for purchases and answers PurchaseDeleteEvent from the bus
 * with a confirmation dialog. A confirmed delete goes to the presenter. On success the row is
 * removed locally, the card is hidden when no rows remain, and PurchaseDeletedEvent is posted on
 * the default bus.
 */
package com.ralvevex.app11508.fragment.history.mypurchaselist

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.history.HistoryListFragment
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app11508.model.eventbus.shop.PurchaseDeletedEvent
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.recycler.adapter.history.MyPurchaseListAdapter
import com.ralvevex.app11508.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.android.showSuccessToast
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Profile tab with the user's purchases, page by page. A row opens the purchase; a long tap offers
 * to delete it, and PurchaseDeletedEvent then lowers the tab's counter.
 */
class MyPurchaseListFragment :
    HistoryListFragment<PurchaseModel, MyPurchaseListContract.Presenter, MyPurchaseListAdapter>(),
    MyPurchaseListContract.View {

    companion object {
        fun newInstance(): MyPurchaseListFragment = MyPurchaseListFragment()
    }

    override fun getLayoutResId(): Int = menuController.mainTemplate.getMyPurchaseListFragmentLayoutId()

    override fun createAdapter() = MyPurchaseListAdapter(menuController)

    override fun createPresenter() = MyPurchaseListPresenter(this, menuController)

    override fun showPage(items: List<PurchaseModel>, isPagination: Boolean) =
        recyclerAdapter.updatePurchases(items, isPagination)

    override fun onPurchaseDeleted(model: PurchaseModel) {
        showSuccessToast(R.string.PURCHASE_WAS_DELETED)
        // Posted before the row is removed; this fragment does not subscribe to it itself.
        EventBus.getDefault().post(PurchaseDeletedEvent())
        recyclerAdapter.deletePurchase(model)
        // Checked again here because a deletion can empty the list without a new page arriving,
        // and the base class updates the card only after a page.
        card.setVisible(recyclerAdapter.itemCount > 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPurchaseDeleteEventReceived(event: PurchaseDeleteEvent) {
        ConfirmationDialogBuilder(context!!, menuController)
                .setTitle(R.string.CONFIRMATION)
                .setDescription(R.string.WOULD_YOU_LIKE_TO_DELETE_PURCHASE)
                .setNegativeButton(R.string.CANCEL) { it.dismiss() }
                .setPositiveButton(R.string.DELETE) {
                    it.dismiss()
                    // The purchase comes from the event itself, so no lookup in the adapter is
                    // needed.
                    listPresenter.requestDeletePurchase(event.purchase)
                }.show()
    }
}
