/*
 * A delivery address form built from the Blueberry delivery layout. That layout must contain the
 * delivery company views that the base class looks up by id.
 */
package com.ralvevex.app11508.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R
import com.ralvevex.app11508.util.showTextViewsAsMandatoryRed

class BlueberryDeliveryAddressContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseDeliveryAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.content_delivery_address_inputs_blueberry

    /**
     * Marks the delivery label and the country, city, address and zip views as mandatory in the
     * red style.
     */
    override fun setMandatoryViews() {
        showTextViewsAsMandatoryRed(deliveryCompanyLabel, countryTv, cityTv, addressTv, zipCodeTv)
    }
}
