/*
 * Shows appointment details in the Substance style. Like the Blueberry variant, it gives the base
 * fragment its layout, divider, toolbar and money texts. Here deposit and discount are bare
 * formatted amounts with no label strings. The total's duration and price go into two separate
 * text views.
 */
package com.ralvevex.app11508.fragment.history.myappointmentinfo

import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app11508.util.formatPrice
import com.ralvevex.app11508.util.initSubstanceToolbar
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.view.substance.SubstanceToolbarLayout

class SubstanceMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)

    private val appointmentTotalDuration: TextView by view(R.id.appointment_total_duration)
    private val appointmentTotalPrice: TextView by view(R.id.appointment_total_price)

    /**
     * Returns only the deposit formatted in the appointment's currency, with no surrounding label
     * string.
     */
    override fun getDepositAmountText() = formatPrice(appointment.currency, appointment.deposit)

    override fun getDiscountAmountText() = formatPrice(appointment.currency, appointment.discount)

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        // Inserts the duration into a format string, while the price on the next line is shown as
        // the bare formatted amount.
        appointmentTotalDuration.text = getString(R.string.TOTAL_APPOINTMENT_DURATION, response.duration)
        appointmentTotalPrice.text = formatPrice(response.currency, response.price)
    }

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_substance

    override fun getLayoutId(): Int = R.layout.fragment_my_appointment_info_substance

    companion object {

        fun newInstance(appointmentId: Int): SubstanceMyAppointmentInfoFragment {
            val result = SubstanceMyAppointmentInfoFragment()
            // Builds the arguments from the appointment id with the same base-fragment helper the
            // Blueberry variant uses.
            result.arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
            return result
        }
    }
}
