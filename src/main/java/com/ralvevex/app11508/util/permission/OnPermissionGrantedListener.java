/*
 * Callback interface with a single no-argument method, meant to report that a permission was
 * granted.
 */
package com.ralvevex.app11508.util.permission;

public interface OnPermissionGrantedListener {
    void onPermissionGranted();
}
