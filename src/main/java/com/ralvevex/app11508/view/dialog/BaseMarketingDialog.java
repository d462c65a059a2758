/*
 * Base class for two-button marketing popups. show builds an AlertDialog around a
 * MarketingDialogView and routes the positive button to onPositiveButtonClicked. The negative
 * button and cancelling both go to onNegativeButtonClicked, and each handler receives the stored
 * context and popup config. Subclasses supply the text resources and a log tag through the
 * constructor, and implement the two hooks.
 */
package com.ralvevex.app11508.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.stat.MarketingPopupConfig;

import timber.log.Timber;

public abstract class BaseMarketingDialog {

    private final Context mContext;
    private final MarketingPopupConfig mMarketingPopupConfig;
    private final int mBrandColor;
    @StringRes
    private final int mDialogMessageId;
    @StringRes
    private final int mPositiveButtonTextId;
    @StringRes
    private final int mNegativeButtonTextId;
    private final String mLogTag;

    public BaseMarketingDialog(Context context, MarketingPopupConfig marketingPopupConfig, int brandColor, String logTag,
                               @StringRes int dialogMessageId, @StringRes int positiveButtonTextId,
                               @StringRes int negativeButtonTextId) {
        mContext = context;
        mMarketingPopupConfig = marketingPopupConfig;
        mBrandColor = brandColor;
        mLogTag = logTag;
        mDialogMessageId = dialogMessageId;
        mPositiveButtonTextId = positiveButtonTextId;
        mNegativeButtonTextId = negativeButtonTextId;
    }

    /**
     * Each call creates and shows a fresh dialog and view; nothing is kept between calls.
     */
    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        final MarketingDialogView view = new MarketingDialogView(mContext, mBrandColor);
        view.setMessage(mDialogMessageId);
        builder.setView(view);

        // Back-press or outside-tap cancellation is treated like a negative answer, so the config
        // gets the same update as a tap on the negative button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                Timber.tag(mLogTag).d("onCancel");
                onNegativeButtonClicked(mContext, mMarketingPopupConfig);
            }
        });

        final AlertDialog dialog = builder.create();
        // The window animation style is set after create, when the window exists, and before show,
        // so that it applies to the entry animation.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        dialog.show();

        // Buttons are wired after show. Their listeners capture this particular dialog so they can
        // dismiss it.
        view.setPositiveButton(mPositiveButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, positive");

                onPositiveButtonClicked(mContext, mMarketingPopupConfig);

                // Dismissing does not fire the cancel listener, so a positive tap never also runs
                // the negative hook.
                dialog.dismiss();
            }
        });

        view.setNegativeButton(mNegativeButtonTextId, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Timber.tag(mLogTag).d("onClick, negative");

                onNegativeButtonClicked(mContext, mMarketingPopupConfig);

                dialog.dismiss();
            }
        });
    }

    protected abstract void onPositiveButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);

    protected abstract void onNegativeButtonClicked(Context context, MarketingPopupConfig marketingPopupConfig);
}
