/*
 * Marks an EditText as missing when it holds only whitespace, showing the caller's message in the
 * TextInputLayout when one is given and on the EditText otherwise; the display is built with a
 * null label, so no separate label is ever used.
 */
package com.ralvevex.app11508.util.validation;

import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Accepts any text that is not blank, else shows the given message.
 */
public class EmptyEditTextValidator implements BaseValidator {

    private final EditText mEditText;
    @StringRes private final int mErrorRes;
    private final ErrorDisplay mErrorDisplay;

    public EmptyEditTextValidator(@Nullable TextInputLayout inputLayout, EditText editText,
                                  @StringRes int errorRes) {
        mEditText = editText;
        mErrorRes = errorRes;
        mErrorDisplay = new ErrorDisplay(editText, inputLayout, null, 0, 0);
    }

    @Override
    public boolean isValid() {
        // Trimming makes a field of only spaces, such as "   ", count as empty and fail.
        boolean isValid = mEditText.getText().toString().trim().length() > 0;
        return mErrorDisplay.show(isValid, mErrorRes);
    }
}
