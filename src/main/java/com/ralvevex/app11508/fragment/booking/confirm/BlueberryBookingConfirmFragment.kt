/*
 * The Blueberry-styled booking confirmation screen, built on BaseBookingConfirmFragment, which
 * supplies the shared views, presenter and menuController. It overrides that class's hooks
 * (initViews, fillViews, updateServices, the cash and credit card selection methods) to colour the
 * buttons with the brand colour. It also shows a total price line and returns the Blueberry layout
 * and payment panel. The total price is recomputed after the base fill and after each services
 * update, so it follows the current calendar item.
 */
package com.ralvevex.app11508.fragment.booking.confirm

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat

import com.ralvevex.app11508.R
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BasePaymentPanelFragment
import com.ralvevex.app11508.fragment.booking.confirm.paymentpanel.BlueberryPaymentPanelFragment
import com.ralvevex.app11508.model.booking.CalendarItem
import com.ralvevex.app11508.util.colorizeButtons
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.isEmptyOrNullCollection
import com.ralvevex.app11508.util.extension.android.colorizeDrawable
import com.ralvevex.app11508.util.extension.android.isVisible
import com.ralvevex.app11508.util.stylefactory.blueberryBorderedButtonBg
import com.ralvevex.app11508.view.coupon.BlueberryCouponView

import kotlinx.android.synthetic.main.fragment_booking_confirm_blueberry.*

import timber.log.Timber

class BlueberryBookingConfirmFragment : BaseBookingConfirmFragment() {

    companion object {
        val TAG = BlueberryBookingConfirmFragment::class.java.simpleName

        /**
         * Packs the calendar item and selected staff id into the fragment arguments, so the
         * fragment can be recreated from the bundle alone.
         */
        fun newInstance(calendarItem: CalendarItem, selectedStaffId: Int) = BlueberryBookingConfirmFragment().apply {
            arguments = Bundle().apply {
                putParcelable("EXTRA_CALENDAR_ITEM", calendarItem)
                putInt("EXTRA_SELECTED_STAFF_ID", selectedStaffId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // Runs after super.onViewCreated, so the synthetic toolbar and statusBar views already
        // exist when they are styled.
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initViews(calendarItem: CalendarItem) {
        super.initViews(calendarItem)

        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, confirmBtn)

        val drawable = ivTotalTimePriceIcon.drawable
        // Requires an attached fragment, because a null context throws NullPointerException before
        // the icon is tinted.
        drawable.colorizeDrawable(ContextCompat.getColor(context ?: throw NullPointerException(), R.color.text_dark_blue_grey))

        (couponView as BlueberryCouponView).setApplyCouponButtonColor(brandColor)
    }

    override fun fillViews(calendarItem: CalendarItem, selectedStaffId: Int) {
        super.fillViews(calendarItem, selectedStaffId)

        updateTotalPriceView()
    }

    /**
     * The chosen button gets the filled brand background and white text, and the other gets the
     * bordered brand background and dark blue-grey text. selectCreditCardButton mirrors this, so
     * exactly one button looks selected.
     */
    override fun selectCashButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, cashBtn)
        cashBtn.setTextColor(Color.WHITE)
        creditCardBtn.background = creditCardBtn.resources.blueberryBorderedButtonBg(brandColor)
        creditCardBtn.setTextColor(ContextCompat.getColor(creditCardBtn.context ?: throw NullPointerException(), R.color.text_dark_blue_grey))
    }

    override fun selectCreditCardButton() {
        val brandColor = menuController.brandColor
        colorizeButtons(brandColor, creditCardBtn)
        creditCardBtn.setTextColor(Color.WHITE)
        cashBtn.background = cashBtn.resources.blueberryBorderedButtonBg(brandColor)
        cashBtn.setTextColor(ContextCompat.getColor(cashBtn.context ?: throw NullPointerException(), R.color.text_dark_blue_grey))
    }

    override fun updateServices(calendarItem: CalendarItem) {
        super.updateServices(calendarItem)

        updateTotalPriceView()
    }

    private fun updateTotalPriceView() {
        // With a null or empty currency list the price is hidden and the presenter is never asked
        // for it.
        totalPriceTv.isVisible = !isEmptyOrNullCollection(menuController.appConfigStorage.availableCurrencies)

        if (totalPriceTv.isVisible) {
            totalPriceTv.text = presenter.getBlueberryTotalPrice()
        }
    }

    /**
     * Supplies the Blueberry panel for the total price and deposit that the caller gives.
     */
    override fun getPaymentPanelInstance(totalPrice: Double, deposit: Double): BasePaymentPanelFragment =
            BlueberryPaymentPanelFragment.newInstance(totalPrice, deposit)

    override fun getLayoutRes() = R.layout.fragment_booking_confirm_blueberry
}
