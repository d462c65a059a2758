/*
 * Substance-styled purchase detail screen that supplies the layout, divider, short order date and
 * id strings, and toolbar setup that BaseMyPurchaseInfoFragment requests. After the base binds the
 * shared content, item count and price go into two separate text views. Shipping and discount are
 * shown as bare formatted amounts.
 */
package com.ralvevex.app11508.fragment.history.mypurchaseinfo

import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.settings.Currency
import com.ralvevex.app11508.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceMyPurchaseInfoFragment : BaseMyPurchaseInfoFragment() {
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val productsCount: TextView by view(R.id.products_count)
    private val purchasePrice: TextView by view(R.id.purchase_price)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String?) {
        // A null title leaves whatever title the Substance toolbar already shows.
        title?.let { substanceToolbar.setTitle(it) }
    }

    override fun initContent(model: PurchaseModel) {
        super.initContent(model)
        val size = model.products.size
        // The count is passed twice: once to choose the plural form and once as the format
        // argument, so 1 and 5 items get different wording.
        productsCount.text = resources.getQuantityString(R.plurals.QUANTITY_ITEM, size, size)
        purchasePrice.text = formatPrice(model.currency, model.price)
    }

    /**
     * Returns only the formatted amount in the given currency, without a label.
     */
    override fun getShipmentPrice(model: PurchaseModel, currency: Currency) =
        formatPrice(currency, model.shipmentPrice)

    override fun getDiscountAmount(model: PurchaseModel, currency: Currency) =
        formatPrice(currency, model.discount)

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun getLayoutId() = R.layout.fragment_my_purchase_info_substance

    override fun getOrderDateStringRes() = R.string.DATE_WITH_TEXT

    override fun getOrderIdStringRes() = R.string.ID_WITH_NUMBER

    companion object {
        fun newInstance(purchaseId: Int): SubstanceMyPurchaseInfoFragment {
            return SubstanceMyPurchaseInfoFragment().apply {
                arguments = BaseMyPurchaseInfoFragment.getArgumentsBundle(purchaseId)
            }
        }
    }
}
