/*
 * Callback interface that passes one chosen resource Uri to its listener.
 */
package com.ralvevex.app11508.util.picker;

import android.net.Uri;

public interface ResourceUriListener {
    void onUriReceived(Uri uri);
}
