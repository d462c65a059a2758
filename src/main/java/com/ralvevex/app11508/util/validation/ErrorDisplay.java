package com.ralvevex.app11508.util.validation;

import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows an input's error where the screen has room for it: in its TextInputLayout, in a separate
 * label (its text and colour turned to the error, and back to its own when the input is right), or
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
        // The label's own text, kept before any error replaces it (a new display is made per check).
        if (errorView != null && errorView.getTag() == null) errorView.setTag(errorView.getText());
    }

    boolean show(boolean isValid, @StringRes int errorRes) {
        String error = isValid ? null : mEditText.getContext().getString(errorRes);
        if (mInputLayout != null) {
            mInputLayout.setError(error);
        } else if (mErrorView != null) {
            mErrorView.setTextColor(isValid ? mDefaultColor : mErrorColor);
            mErrorView.setText(isValid ? (CharSequence) mErrorView.getTag() : error);
        } else {
            mEditText.setError(error);
        }
        return isValid;
    }
}
