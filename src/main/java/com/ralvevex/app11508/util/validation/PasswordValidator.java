/*
 * Checks a password field by its length alone and reports through an ErrorDisplay, with the same
 * choice of TextInputLayout, error label or EditText that the email check uses.
 */
package com.ralvevex.app11508.util.validation;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.ralvevex.app11508.R;

/**
 * Accepts a password of at least MIN_LENGTH characters.
 */
public class PasswordValidator implements BaseValidator {

    /**
     * A password of five characters fails and one of six passes; nothing else about the text is
     * checked.
     */
    private static final int MIN_LENGTH = 6;

    private final EditText mEditText;
    private final ErrorDisplay mErrorDisplay;

    public PasswordValidator(EditText editText) {
        this(editText, null);
    }

    public PasswordValidator(EditText editText, @Nullable TextInputLayout inputLayout) {
        this(editText, inputLayout, null, 0, 0);
    }

    public PasswordValidator(EditText editText, @Nullable TextInputLayout inputLayout,
                             @Nullable TextView errorView, int defaultColor, int errorColor) {
        mEditText = editText;
        mErrorDisplay = new ErrorDisplay(editText, inputLayout, errorView, defaultColor, errorColor);
    }

    @Override
    public boolean isValid() {
        // Unlike the other field checks, this text is not trimmed, so six spaces count as a valid
        // password.
        boolean isValid = mEditText.getText().length() >= MIN_LENGTH;
        return mErrorDisplay.show(isValid, R.string.WRONG_PASSWORD_VALIDATION);
    }
}
