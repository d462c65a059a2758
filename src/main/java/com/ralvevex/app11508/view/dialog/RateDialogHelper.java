/*
 * Rate-the-app popup built on the shared marketing dialog, using the rate message and button
 * strings.
 */
package com.ralvevex.app11508.view.dialog;

import android.content.Context;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.stat.MarketingPopupConfig;
import com.ralvevex.app11508.util.IntentUtilsKt;

public class RateDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "RateDialogHelper";

    public RateDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.RATE_DIALOG_MESSAGE,
                R.string.RATE_DIALOG_OK, R.string.RATE_DIALOG_CANCEL);
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Marks the app as rated in the config before opening the rating screen.
        marketingPopupConfig.setIsRatedTrue();
        IntentUtilsKt.openRateApp(context);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // A refusal or cancel resets the counter for the next rate prompt instead of recording a
        // rating.
        marketingPopupConfig.clearTillRateCounter();
    }
}
