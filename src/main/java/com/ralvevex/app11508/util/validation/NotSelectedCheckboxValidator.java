/*
 * Checks that a box is ticked and drives a separate label with the result: the label is hidden
 * when the box is ticked, and otherwise filled with the message and made visible.
 */
package com.ralvevex.app11508.util.validation;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Accepts a checked box; an unchecked one shows the message in the error label.
 */
public class NotSelectedCheckboxValidator implements BaseValidator {

    private final CompoundButton mCheckBox;
    private final TextView mErrorView;
    @StringRes private final int mErrorRes;

    public NotSelectedCheckboxValidator(CompoundButton checkBox, TextView errorView, @StringRes int errorRes) {
        mCheckBox = checkBox;
        mErrorView = errorView;
        mErrorRes = errorRes;
    }

    @Override
    public boolean isValid() {
        boolean isValid = mCheckBox.isChecked();
        if (isValid) {
            mErrorView.setVisibility(View.GONE);
        } else {
            // The text is set on each failed check; a passing check only hides the label and
            // leaves its old text in place.
            mErrorView.setText(mErrorRes);
            mErrorView.setVisibility(View.VISIBLE);
        }
        return isValid;
    }
}
