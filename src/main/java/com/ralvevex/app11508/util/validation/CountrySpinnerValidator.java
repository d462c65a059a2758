package com.ralvevex.app11508.util.validation;

import android.widget.Spinner;
import android.widget.Toast;

import com.ralvevex.app11508.R;

/**
 * Accepts a country spinner with a country chosen, that is, not on the given "nothing selected"
 * position.
 */
public class CountrySpinnerValidator implements BaseValidator {

    private final Spinner mSpinner;
    private final int mNothingSelectedPosition;

    public CountrySpinnerValidator(Spinner spinner, int nothingSelectedPosition) {
        mSpinner = spinner;
        mNothingSelectedPosition = nothingSelectedPosition;
    }

    @Override
    public boolean isValid() {
        boolean isValid = mSpinner.getSelectedItemPosition() != mNothingSelectedPosition;
        if (!isValid) Toast.makeText(mSpinner.getContext(), R.string.SELECT_YOUR_COUNTRY, Toast.LENGTH_SHORT).show();
        return isValid;
    }
}
