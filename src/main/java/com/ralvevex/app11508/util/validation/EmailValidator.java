/*
 * Checks an email field and reports the result through an ErrorDisplay, which puts the message in
 * the TextInputLayout if one is given, else in the error label, else on the EditText itself. The
 * two shorter constructors pass null for the missing targets and 0 for both colours, so only the
 * full constructor can route the message to a label.
 */
package com.ralvevex.app11508.util.validation;

import android.util.Patterns;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvevex.app11508.R;

/**
 * Accepts a well-formed email address (surrounding spaces ignored).
 */
public class EmailValidator implements BaseValidator {

    private final EditText mEditText;
    private final ErrorDisplay mErrorDisplay;

    public EmailValidator(EditText editText) {
        this(editText, null);
    }

    public EmailValidator(EditText editText, @Nullable TextInputLayout inputLayout) {
        this(editText, inputLayout, null, 0, 0);
    }

    public EmailValidator(EditText editText, @Nullable TextInputLayout inputLayout,
                          @Nullable TextView errorView, int defaultColor, int errorColor) {
        mEditText = editText;
        mErrorDisplay = new ErrorDisplay(editText, inputLayout, errorView, defaultColor, errorColor);
    }

    @Override
    public boolean isValid() {
        String email = mEditText.getText().toString().trim();
        boolean isValid = !email.isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        return mErrorDisplay.show(isValid, R.string.WRONG_EMAIL_VALIDATION);
    }
}
