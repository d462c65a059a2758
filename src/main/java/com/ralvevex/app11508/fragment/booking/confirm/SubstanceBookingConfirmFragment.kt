/*
 * Builds the Substance-styled variant of the booking confirmation screen by overriding layout,
 * toolbar and styling hooks of BaseBookingConfirmFragment. The brand gradient from menuController
 * colors the confirm button, the coupon apply button and the cash/credit-card toggle. Whenever the
 * base fills the views or updates services, the total price text is then replaced with
 * presenter.getSubstanceTotalPrice(). newInstance is the way in: it packs the calendar item and
 * staff id into the arguments bundle.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.SubstancePaymentPanelFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.stylefactory.substanceButtonBg
import com.ralvevex.app11508.util.stylefactory.substanceButtonStrokeBg
import com.ralvevex.app11508.view.coupon.SubstanceCouponView
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout
import timber.log.Timber

class SubstanceBookingConfirmFragment : BaseBookingConfirmFragment() {

    /**
     * Resolved from R.id.substance_toolbar in this fragment's layout, so it can only be read once
     * the view exists, as in onViewCreated.
     */
    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_substance

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Both the Substance toolbar layout and the inherited toolbar are passed, so the helper
        // can style them together after the base setup has run.
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)
        val brandGradient = menuController.brandGradient
        // The cast below requires the layout's coupon view to be a SubstanceCouponView; any other
        // type throws ClassCastException here.
        confirmBtn.background = substanceButtonBg(resources, brandGradient)
        (couponView as SubstanceCouponView).setApplyCouponButtonColor(brandGradient)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)
        // This runs after super, so the Substance total overwrites whatever text the base wrote
        // into totalPriceTv.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    /**
     * The selected button gets the filled gradient with white text, and the other gets the stroke
     * background with dark blue-grey text; selectCreditCardButton is the exact mirror.
     */
    override fun selectCashButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonStrokeBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context, R.color.text_dark_blue_grey))
        cashBtn.background = substanceButtonBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(Color.WHITE)
    }

    override fun selectCreditCardButton() {
        val brandGradient = menuController.brandGradient
        creditCardBtn.background = substanceButtonBg(creditCardBtn.resources, brandGradient)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = substanceButtonStrokeBg(cashBtn.resources, brandGradient)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context, R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)
        // This re-reads the total after the base has updated the services, so the label follows
        // the changed service list.
        totalPriceTv.text = presenter.getSubstanceTotalPrice()
    }

    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double)
            : BasePaymentPanelFragment {
        // The totals pass straight through; this variant reuses the Substance payment panel.
        return SubstancePaymentPanelFragment.newInstance(totalPrice, deposit)
    }

    companion object {

        val TAG = SubstanceBookingConfirmFragment::class.java.simpleName

        fun newInstance(
            calendarItem: CalendarItem,
            selectedStaffId: Int
        ): SubstanceBookingConfirmFragment {
            val fragment = SubstanceBookingConfirmFragment()
            val bundle = Bundle()
            // The keys are plain string literals shared with
            // VioletBookingConfirmFragment.newInstance, so both variants build identical argument
            // bundles.
            bundle.putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
            bundle.putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            fragment.arguments = bundle
            return fragment
        }
    }
}
