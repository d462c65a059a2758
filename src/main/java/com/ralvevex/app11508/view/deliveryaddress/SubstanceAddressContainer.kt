/*
 * An address form with no delivery field. Its only addition to the base container is the Substance
 * address-input layout resource.
 */
package com.ralvevex.app11508.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import com.ralvevex.app11508.R

class SubstanceAddressContainer @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : BaseAddressContainer(context, attrs, defStyleAttr) {

    override fun getLayoutRes() = R.layout.content_address_inputs_substance

}
