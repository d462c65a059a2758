/*
 * Blueberry-styled purchase detail screen that fills in the layout, divider, string resources and
 * toolbar hooks that BaseMyPurchaseInfoFragment asks for. After the base binds the shared content,
 * it adds one summary line and labels shipping and discount values with their own text.
 */
package com.ralvevex.app11508.fragment.history.mypurchaseinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar

class BlueberryMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {
    private val statusBar: View by view(R.id.status_bar)
    private val purchaseTotalInfo: TextView by view(R.id.purchase_total_info)

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    /**
     * A null title is handed to the toolbar as it is.
     */
    override fun setToolbarTitle(title: String?) {
        toolbar.title = title
    }

    override fun initContent(model: PurchaseModel) {
        // The base content is bound first, and the summary only adds to it.
        super.initContent(model)
        val productsCount = model.products.size
        // For 3 products, the plural resource picks its form for 3 and also fills in 3. The order
        // price is then formatted in the model's own currency.
        purchaseTotalInfo.text = getString(R.string.TOTAL_PURCHASE_INFO,
            resources.getQuantityString(R.plurals.QUANTITY_ITEM, productsCount, productsCount),
            formatPrice(model.currency, model.price))
    }

    /**
     * Uses the currency argument, not model.currency, and wraps the amount in a labelled string.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency): String =
        getString(R.string.SHIPPING_WITH_TEXT, formatPrice(currency, model.shipmentPrice))

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency): String =
        getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(currency, model.discount))

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_blueberry

    override fun getOrderDateStringRes() = R.string.ORDER_DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ORDER_ID_WITH_NUMBER

    companion object {
        fun newInstance(purchaseId: Int): BlueberryMyPurchaseInfoFragment {
            return BlueberryMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
