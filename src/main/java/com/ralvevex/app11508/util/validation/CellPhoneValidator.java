/*
 * Checks the trimmed text of a phone field against Android's Patterns.PHONE. It passes the verdict
 * and the wrong-number message to ErrorDisplay, and returns what show returns.
 */
package com.ralvevex.app11508.util.validation;

import android.util.Patterns;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvevex.app11508.R;

/**
 * Accepts a phone number (digits, spaces, dashes, brackets and a leading plus).
 */
public class CellPhoneValidator implements BaseValidator {

    private final EditText mEditText;
    private final ErrorDisplay mErrorDisplay;

    public CellPhoneValidator(@Nullable TextInputLayout inputLayout, EditText editText) {
        mEditText = editText;
        mErrorDisplay = new ErrorDisplay(editText, inputLayout, null, 0, 0);
    }

    @Override
    public boolean isValid() {
        String phone = mEditText.getText().toString().trim();
        // Trimming first lets surrounding spaces pass. The empty check makes a blank field fail
        // with the phone message.
        boolean isValid = !phone.isEmpty() && Patterns.PHONE.matcher(phone).matches();
        return mErrorDisplay.show(isValid, R.string.WRONG_PHONE_NUMBER_VALIDATION);
    }
}
