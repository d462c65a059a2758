/*
 * Keeps one boolean flag in shared preferences under a single key. isPopupAlreadyShown and
 * getDialogShown read the same value, and setDialogShown writes it.
 */
package com.ralvevex.app11508.component.stat;

import android.content.SharedPreferences;

/**
 * Whether the login suggestion popup has already been shown in the current activity.
 */
public class LoginPopupConfig {

    private static final String DIALOG_SHOWN_PREF = "com.ralvevex.app11508::LOGIN_POPUP_SHOWN_PREF";

    private final SharedPreferences sharedPreferences;

    public LoginPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public boolean isPopupAlreadyShown() {
        return getDialogShown();
    }

    public boolean getDialogShown() {
        // False until setDialogShown has first written the key.
        return sharedPreferences.getBoolean(DIALOG_SHOWN_PREF, false);
    }

    public void setDialogShown(boolean dialogShown) {
        sharedPreferences.edit().putBoolean(DIALOG_SHOWN_PREF, dialogShown).apply();
    }
}
