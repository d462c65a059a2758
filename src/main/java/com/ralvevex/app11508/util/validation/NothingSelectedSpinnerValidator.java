package com.ralvevex.app11508.util.validation;

import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Accepts a spinner whose "nothing selected" row (position 0) is not the selection; otherwise the
 * message is shown as a toast, since a spinner has no error line.
 */
public class NothingSelectedSpinnerValidator implements BaseValidator {

    private static final int NOTHING_SELECTED = 0;

    private final Spinner mSpinner;
    @StringRes private final int mErrorRes;

    public NothingSelectedSpinnerValidator(Spinner spinner, @StringRes int errorRes) {
        mSpinner = spinner;
        mErrorRes = errorRes;
    }

    @Override
    public boolean isValid() {
        boolean isValid = mSpinner.getSelectedItemPosition() != NOTHING_SELECTED;
        if (!isValid) Toast.makeText(mSpinner.getContext(), mErrorRes, Toast.LENGTH_SHORT).show();
        return isValid;
    }
}
