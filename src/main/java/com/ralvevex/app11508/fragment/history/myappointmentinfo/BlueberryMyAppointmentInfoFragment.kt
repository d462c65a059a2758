/*
 * Shows appointment details in the Blueberry style. It gives the base fragment its layout, its
 * divider drawable, its toolbar setup and its money texts. Deposit and discount are wrapped in
 * labelled format strings, and the total line puts duration and price together in one text view.
 */
package com.ralvevex.app11508.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app11508.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar: View by view(R.id.status_bar)

    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)

    /**
     * Formats the deposit in the appointment's own currency, then inserts it into the
     * SHIPPING_WITH_TEXT format string.
     */
    override fun getDepositAmountText() =
        getString(R.string.SHIPPING_WITH_TEXT,
            formatPrice(appointment.currency, appointment.deposit))

    override fun getDiscountAmountText() =
        getString(R.string.DISCOUNT_WITH_TEXT,
            formatPrice(appointment.currency, appointment.discount))

    override fun initToolbar() {
        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)
    }

    override fun initContent(response: AppointmentModel) {
        // Runs the base setup first, then fills the single total line with the duration and with
        // the price formatted in the response's currency.
        super.initContent(response)
        appointmentTotalInfo.text =
            getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY, response.duration, formatPrice(response.currency, response.price))
    }

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_blueberry

    companion object {

        fun newInstance(appointmentId: Int): BlueberryMyAppointmentInfoFragment {
            val result = BlueberryMyAppointmentInfoFragment()
            result.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return result
        }
    }
}
