package com.ralvevex.app11508;

/**
 * The id of the app whose content is shown. It is stored only when another app id was handed to
 * the splash screen; otherwise this app's own id is used.
 */
public interface AppIdStorage {

    int getAppId();

    boolean isStored();

    void store(int appId);
}
