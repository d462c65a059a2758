/*
 * Callback fired once a login completes, with no result passed.
 */
package com.ralvevex.app11508.fragment.account;

public interface OnLoginCompletedListener {

    void onLoginCompleted();

}
