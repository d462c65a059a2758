package com.ralvevex.app11508.util.validation;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows an input's error where the screen has room for it: in its TextInputLayout, in a separate
 * label (turned to the error colour, and back to the default one when the input is right), or
 * else on the EditText itself.
 */
class ErrorDisplay {

    private final EditText mEditText;
    @Nullable private final TextInputLayout mInputLayout;
    @Nullable private final TextView mErrorView;
    private final int mDefaultColor;
    private final int mErrorColor;

    ErrorDisplay(EditText editText, @Nullable TextInputLayout inputLayout, @Nullable TextView errorView,
                 int defaultColor, int errorColor) {
        mEditText = editText;
        mInputLayout = inputLayout;
        mErrorView = errorView;
        mDefaultColor = defaultColor;
        mErrorColor = errorColor;
    }

    boolean show(boolean isValid, @StringRes int errorRes) {
        String error = isValid ? null : mEditText.getContext().getString(errorRes);
        if (mInputLayout != null) {
            mInputLayout.setError(error);
        } else if (mErrorView != null) {
            mErrorView.setTextColor(isValid ? mDefaultColor : mErrorColor);
            if (!isValid) mErrorView.setText(error);
        } else {
            mEditText.setError(error);
        }
        return isValid;
    }
}
