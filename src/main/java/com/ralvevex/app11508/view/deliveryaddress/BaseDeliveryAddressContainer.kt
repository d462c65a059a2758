/*
 * Adds a delivery company field to the address form. The delivery name view shows the chosen
 * company, is checked by the shared validation helper, and passes taps to a listener supplied by
 * the caller.
 */
package com.ralvevex.app11508.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.validation.EmptyTextViewValidator

abstract class BaseDeliveryAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAddressContainer(context, attrs, defStyleAttr) {

    protected val deliveryCompanyNameTv: TextView by view(R.id.delivery_company_name)
    protected val deliveryCompanyLabel: TextView by view(R.id.delivery_company_label)

    /**
     * The setter puts the value into the name view before storing it, so what is shown and what is
     * stored stay the same; null clears the shown text.
     */
    var delivery: String? = null
        set(value) {
            deliveryCompanyNameTv.text = value
            field = value
        }

    init {
        setMandatoryViews()
        validationHelper.apply {
            add(EmptyTextViewValidator(deliveryCompanyNameTv, R.string.SELECT_YOUR_DELIVERY))
        }
    }

    fun setOnDeliveryClickListener(deliveryListener: () -> Unit) =
        deliveryCompanyNameTv.setOnClickListener { deliveryListener() }


    /**
     * Called from init while the base class is still being built, so overrides should touch only
     * views declared here or in a superclass.
     */
    abstract fun setMandatoryViews()

}
