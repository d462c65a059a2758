/*
 * Builds the Violet-styled booking confirmation screen on top of BaseBookingConfirmFragment, with
 * an essential-style toolbar and status bar, a divided payment list and a discount section.
 * onViewCreated must run first, because it creates discountsAdapter, which updateServices relies
 * on. When services change, updateServices does the work itself instead of calling super. It
 * reveals the discount container and copies the current total label into the subtotal. It then
 * sets the new total from the presenter and lists only the discounted services. Payment toggles
 * are colored with a green/white scheme through colorizeButtonComponentsBg.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.model.booking.bookingservice.isDiscounted
import com.ralvevex.app11508.recycler.adapter.booking.confirmdiscount.VioletBookingConfirmDiscountAdapter
import com.ralvevex.app11508.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.extension.android.setVisible
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.stylefactory.colorizeButtonComponentsBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import timber.log.Timber

class VioletBookingConfirmFragment : BaseBookingConfirmFragment() {

    private val statusBar: View by view(R.id.status_bar)
    /**
     * The wrapper around the subtotal, the discount list and the total, revealed by
     * showDiscountContainer.
     */
    private val discountContainer: LinearLayout by view(R.id.container_discount)
    private val subtotalView: TextView by view(R.id.subtotal_price)
    private val recyclerDiscount: RecyclerView by view(R.id.recycler_discounts)
    private val totalView: TextView by view(R.id.total_price)

    /**
     * This is assigned in initDiscountRecycler during onViewCreated; reaching updateServices
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var discountsAdapter: VioletBookingConfirmDiscountAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
        initDiscountRecycler()
    }

    private fun initDiscountRecycler() {
        // This promises RecyclerView that adapter content changes won't alter its own size, so it
        // can skip re-measuring on each setData.
        recyclerDiscount.setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        recyclerDiscount.layoutManager = layoutManager
        discountsAdapter = VioletBookingConfirmDiscountAdapter(menuController)
        recyclerDiscount.adapter = discountsAdapter
    }

    private fun showDiscountContainer() {
        // The view is made visible in the start action, and then the animation brings the scale to
        // 1 on both axes. If the layout starts it shrunk, it grows into place; if it is already at
        // scale 1, only the visibility changes.
        discountContainer.animate()
            .withStartAction {
                discountContainer.setVisible(true)
            }
            .scaleX(1f)
            .scaleY(1f)
            .start()
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        confirmBtn.background = substanceButtonBg(resources,
            menuController.brandGradient)
    }

    override fun initPaymentRecycler() {
        super.initPaymentRecycler()
        // The divider is added after super, so it applies to the payment recycler as the base
        // configured it. context!! throws if the fragment is detached.
        paymentsRv.addItemDecoration(
            LineDividerItemDecorator(
                ContextCompat.getDrawable(
                    context!!,
                    R.drawable.recycler_payment_methods_divider_violet
                )
            )
        )
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // The total is shown only when availableCurrencies is non-null and non-empty.
        totalPriceTv.setVisible(
            !menuController.appConfigStorage.availableCurrencies.isEmptyOrNullCollection()
        )

        // When hidden, the label keeps whatever text the base wrote. updateServices still copies
        // that text into the subtotal.
        if (totalPriceTv.isVisible()) {
            totalPriceTv.text = presenter.getSubstanceTotalPrice()
        }
    }

    override fun selectCashButton() {
        // context!! here requires the fragment to be attached; both select methods read the same
        // two colors.
        val greenColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val borderDeselectedColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        // The deselected button gets white followed by the border grey twice, and the selected one
        // gets green twice then white. selectCreditCardButton swaps the two buttons.
        colorizeButtonComponentsBg(
            creditCardBtn,
            Color.WHITE,
            borderDeselectedColor,
            borderDeselectedColor
        )
        colorizeButtonComponentsBg(
            cashBtn,
            greenColor,
            greenColor,
            Color.WHITE
        )
    }

    override fun selectCreditCardButton() {
        val greenColor = ContextCompat.getColor(context!!, R.color.violet_green)
        val borderDeselectedColor = ContextCompat.getColor(context!!, R.color.violet_payment_method_border)

        colorizeButtonComponentsBg(
            creditCardBtn,
            greenColor,
            greenColor,
            Color.WHITE
        )
        colorizeButtonComponentsBg(
            cashBtn,
            Color.WHITE,
            borderDeselectedColor,
            borderDeselectedColor
        )
    }

    override fun updateServices(calendarItem: CalendarItem) {
        // super.updateServices is not called, so any base handling of service changes is replaced
        // by the steps below.
        showDiscountContainer()
        // Read before anything else changes: the subtotal shows totalPriceTv's existing text, and
        // totalPriceTv itself is not updated here.
        subtotalView.text = totalPriceTv.text
        totalView.text = presenter.getSubstanceTotalPrice()
        // Only services where isDiscounted() holds are listed; an empty result leaves the discount
        // list with no rows while the container stays shown.
        discountsAdapter.setData(calendarItem.services.filter { it.isDiscounted() })
    }

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_violet

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double) : BasePaymentPanelFragment {
        // The same Substance payment panel is used as in the Substance variant, with totals passed
        // through unchanged.
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {

        val TAG: String = VioletBookingConfirmFragment::class.java.simpleName

        fun newInstance(
            calendarItem: CalendarItem,
            selectedStaffId: Int
        ): VioletBookingConfirmFragment {
            val fragment = VioletBookingConfirmFragment()
            val bundle = Bundle()
            // The keys match SubstanceBookingConfirmFragment.newInstance, so both variants share
            // one argument format.
            bundle.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            bundle.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
