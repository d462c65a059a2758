/*
 * Compares the password and confirmation texts on each isValid call. It passes the verdict with
 * the mismatch message to ErrorDisplay, whose return value becomes the result.
 */
package com.ralvevex.app11508.util.validation;

import android.widget.EditText;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvevex.app11508.R;

/**
 * Accepts the confirmation when it equals the password. The error goes to the given layout.
 */
public class ConfirmPasswordValidator implements BaseValidator {

    private final EditText mPasswordEditText;
    private final EditText mConfirmEditText;
    private final ErrorDisplay mErrorDisplay;

    public ConfirmPasswordValidator(@Nullable TextInputLayout inputLayout, EditText passwordEditText,
                                    EditText confirmEditText) {
        mPasswordEditText = passwordEditText;
        mConfirmEditText = confirmEditText;
        // The error display is tied to the confirmation field, so a mismatch is shown there rather
        // than on the password field.
        mErrorDisplay = new ErrorDisplay(confirmEditText, inputLayout, null, 0, 0);
    }

    @Override
    public boolean isValid() {
        // Exact comparison, untrimmed and case-sensitive, so "abc " does not match "abc". Two
        // empty fields match and pass.
        boolean isValid = mPasswordEditText.getText().toString()
                .equals(mConfirmEditText.getText().toString());
        return mErrorDisplay.show(isValid, R.string.PASSWORDS_DO_NOT_MATCH);
    }
}
