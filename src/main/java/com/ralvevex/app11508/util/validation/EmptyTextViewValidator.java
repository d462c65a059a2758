package com.ralvevex.app11508.util.validation;

import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Accepts a TextView that holds some text (a picked value), else sets the given message as its
 * error.
 */
public class EmptyTextViewValidator implements BaseValidator {

    private final TextView mTextView;
    @StringRes private final int mErrorRes;

    public EmptyTextViewValidator(TextView textView, @StringRes int errorRes) {
        mTextView = textView;
        mErrorRes = errorRes;
    }

    @Override
    public boolean isValid() {
        boolean isValid = mTextView.getText() != null && mTextView.getText().toString().trim().length() > 0;
        mTextView.setError(isValid ? null : mTextView.getContext().getString(mErrorRes));
        return isValid;
    }
}
