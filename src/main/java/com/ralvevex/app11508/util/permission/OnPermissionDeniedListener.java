/*
 * Callback interface with a single no-argument method, meant to report that a permission was
 * refused.
 */
package com.ralvevex.app11508.util.permission;

public interface OnPermissionDeniedListener {
    void onPermissionDenied();
}
