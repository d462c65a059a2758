/*
 * Callback interface that starts a request from a full name.
 */
package com.ralvevex.app11508.fragment.account.usernamephonesetter;

public interface MakeRequestCallback {

    void makeRequest(String fullName);

}
