/*
 * Base vertical form for a delivery address, with a country spinner and city, address and zip code
 * fields inflated from a layout each subclass supplies. The init block fills the spinner with the
 * country list behind a placeholder row at position 0 and builds one validation chain over all
 * four inputs. Callers read and write the form through the country, city, address and zipCode
 * properties, then call areInputsValid. Country positions are shifted by one throughout to allow
 * for the placeholder.
 */
package com.ralvevex.app11508.view.deliveryaddress

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatSpinner
import com.ralvevex.app11508.R
import com.ralvevex.app11508.adapter.NothingSelectedSpinnerAdapter
import com.ralvevex.app11508.util.getCountries
import com.ralvevex.app11508.util.getCountryCode
import com.ralvevex.app11508.util.extension.android.trimmedText
import com.ralvevex.app11508.util.extension.android.view
import com.ralvevex.app11508.util.validation.CountrySpinnerValidator
import com.ralvevex.app11508.util.validation.EmptyEditTextValidator
import com.ralvevex.app11508.util.validation.ValidationHelper
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

abstract class BaseAddressContainer @JvmOverloads constructor(context: Context,
                                                              attrs: AttributeSet? = null, defStyleAttr: Int = 0)
        : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Spinner position of the placeholder row, also handed to CountrySpinnerValidator.
         */
        const val NOTHING_SELECTED = 0
    }

    protected lateinit var validationHelper: ValidationHelper
    /**
     * Its values, in iteration order, are the spinner rows and also the array that the country
     * getter and setter index into, which keeps them aligned.
     */
    protected lateinit var availableCountries: Map<String, String>

    protected val cityTil by view<TextInputLayout>(R.id.city_input_layout)
    protected val addressTil by view<TextInputLayout>(R.id.address_input_layout)
    protected val zipCodeTil by view<TextInputLayout>(R.id.zip_code_input_layout)
    protected val countriesSpn by view<AppCompatSpinner>(R.id.countries_spinner)
    protected val cityEt by view<TextInputEditText>(R.id.city_et)
    protected val addressEt by view<TextInputEditText>(R.id.address_et)
    protected val zipCodeEt by view<TextInputEditText>(R.id.zip_code_et)
    protected val zipCodeTv by view<TextView>(R.id.zip_code_label)
    protected val addressTv by view<TextView>(R.id.address_label)
    protected val countryTv by view<TextView>(R.id.country_label)
    protected val cityTv by view<TextView>(R.id.city_label)

    /**
     * Called from the base init before subclass properties are initialized, so an implementation
     * should return a constant layout id and not read its own fields.
     */
    @LayoutRes protected abstract fun getLayoutRes(): Int

    init {
        // Inflating first puts the layout's children into this container before the spinner and
        // fields are used below.
        LinearLayout.inflate(context, getLayoutRes(), this)
        orientation = VERTICAL
        availableCountries = getCountries()
        countriesSpn.adapter = NothingSelectedSpinnerAdapter(
                ArrayAdapter(context, android.R.layout.simple_list_item_1, availableCountries.values
                        .toTypedArray()).apply { setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item) },
                R.layout.country_spinner_item,
                context,
                context.getString(R.string.SELECT_YOUR_COUNTRY))
        countriesSpn.prompt = resources.getString(R.string.SELECT_YOUR_COUNTRY)
        // Validators are added in order: country spinner, then city, address and zip code, each
        // empty check paired with its layout, field and error string.
        validationHelper = ValidationHelper()
                .add(CountrySpinnerValidator(countriesSpn, NOTHING_SELECTED))
                .add(EmptyEditTextValidator(cityTil, cityEt, R.string.WRONG_CITY_VALIDATION))
                .add(EmptyEditTextValidator(addressTil, addressEt, R.string.WRONG_ADDRESS_VALIDATION))
                .add(EmptyEditTextValidator(zipCodeTil, zipCodeEt, R.string.WRONG_ZIPCODE_VALIDATION))
    }

    /**
     * The getter returns an empty string for the placeholder and otherwise passes the selected
     * name through getCountryCode, so position 3 reads values index 2. The setter expects a name
     * as stored in the values.
     */
    var country: String?
        get() = countriesSpn.selectedItemPosition.let { position ->
            // -1 in this code is in order to skip nothing_selected item
            if (position == 0) ""
            else availableCountries.values.toTypedArray().get(position - 1).let { getCountryCode(it) }
        }
        set(value) {
            countriesSpn.setSelection(getPositionByCountry(value))
        }

    var city: String?
        get() = cityEt.trimmedText()
        set(value) { cityEt.setText(value) }

    var address: String?
        get() = addressEt.trimmedText()
        set(value) { addressEt.setText(value) }

    var zipCode: String?
        get() = zipCodeEt.trimmedText()
        set(value) { zipCodeEt.setText(value) }

    fun areInputsValid(): Boolean = validationHelper.isValid()

    /**
     * Matches names without regard to case. A null, empty or unmatched name yields 0, because
     * indexOfFirst gives -1 and adding one lands on the placeholder, while a name at index 1 gives
     * position 2.
     */
    private fun getPositionByCountry(countryToSearch: String?): Int =
            // +1 in this code is in order to take nothing_selected item into account
            if (countryToSearch.isNullOrEmpty()) 0
            else availableCountries.values.toTypedArray().indexOfFirst {
                it.equals(countryToSearch, ignoreCase = true)
            } + 1
}
