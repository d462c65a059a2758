/*
 * Share popup built on the shared marketing dialog. Its positive answer shares a fixed text
 * supplied by the caller.
 */
package com.ralvevex.app11508.view.dialog;

import android.content.Context;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.stat.MarketingPopupConfig;
import com.ralvevex.app11508.util.IntentUtilsKt;

public class ShareDialogHelper extends BaseMarketingDialog {

    private static final String TAG = "ShareDialogHelper";

    /**
     * The text sent through the share intent when the user accepts.
     */
    private final String mShareUrl;

    public ShareDialogHelper(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String shareUrl) {
        super(context, marketingPopupConfig, brandColor, TAG, R.string.SHARE_DIALOG_MESSAGE,
                R.string.SHARE_DIALOG_OK, R.string.SHARE_DIALOG_CANCEL);
        mShareUrl = shareUrl;
    }

    @Override
    protected void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // Records that sharing happened, then starts a share intent that carries mShareUrl.
        marketingPopupConfig.setIsSharedTrue();
        IntentUtilsKt.startShareTextIntent(context, mShareUrl);
    }

    @Override
    protected void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig) {
        // A refusal or cancel doubles the config's share time threshold rather than recording a
        // share.
        marketingPopupConfig.doubleShareTimeThreshold();
    }
}
