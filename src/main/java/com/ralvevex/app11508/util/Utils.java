package com.ralvevex.app11508.util;

import android.content.res.ColorStateList;
import android.graphics.Color;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Small static helpers for Java and Kotlin screens.
 */
public final class Utils {

    private static final int HINT_GREY = Color.parseColor("#8a8a8a");

    private Utils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmptyOrNullString(@Nullable String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Shows the layout's hint in grey, whether or not the field has focus.
     */
    public static void setInputTextLayoutGrey(TextInputLayout layout) {
        ColorStateList grey = ColorStateList.valueOf(HINT_GREY);
        layout.setDefaultHintTextColor(grey);
        layout.setHintTextColor(grey);
    }
}
