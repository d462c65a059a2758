/*
 * A delivery address form built from the Substance delivery layout. That layout must contain the
 * delivery company views that the base class looks up by id.
 */
package com.ralvevex.app11508.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.showTextViewsAsMandatoryBlack

class SubstanceDeliveryAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.content_delivery_address_inputs_substance

    /**
     * Marks the same five views as the Blueberry variant as mandatory, but uses the black style
     * instead of red.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryBlack(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }
}
