// Stand-in for the unserved PageIndicatorView library's DensityUtils: dp to px with the system
// display metrics.
package com.rd.utils;

import android.content.res.Resources;

public class DensityUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
