/*
 * Scrollable placeholder that shows a loading spinner first and a brand area once content is
 * ready. The views are inflated into this view when it is constructed. After that, callers set the
 * spinner colour, the logo (from a file through ImageDownloader, or from a drawable), and the
 * text. Then they call showBrand to swap the spinner for the brand views.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.network.ImageDownloader;
import com.github.rahatarmanahmed.cpv.CircularProgressView;

import java.io.File;

import timber.log.Timber;

public class BrandPlaceholderView extends ScrollView {

    private ImageView mBrandLogo;
    private CircularProgressView mProgressBar;
    private ImageView mBrandPlaceholder;
    private TextView mBrandHolderText;
    private LinearLayout mBrandInfo;

    public BrandPlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BrandPlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BrandPlaceholderView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this. Fill-viewport makes the inflated content stretch to the scroll
     * view's height even when it is shorter. Each later setter relies on the views looked up here.
     */
    private void init() {
        Timber.d("init");
        setFillViewport(true);
        View root = inflate(getContext(), R.layout.brand_placeholder_layout, this);
        mProgressBar = root.findViewById(R.id.holder_progress);
        mBrandInfo = root.findViewById(R.id.brand_info);
        mBrandPlaceholder = root.findViewById(R.id.brand_placeholder);
        mBrandHolderText = root.findViewById(R.id.brand_holder_text);
        mBrandLogo = root.findViewById(R.id.drawer_brand_logo);
    }

    public void setColor(int color) {
        mProgressBar.setColor(color);
    }

    /**
     * The downloader loads the file into the logo view and uses the white placeholder drawable
     * until it finishes.
     */
    public void setLogoFile(File logoFile, ImageDownloader downloader) {
        downloader.downloadArtyGeekImage(logoFile, R.drawable.image_placeholder_white, mBrandLogo);
    }

    public void setLogoDrawable(@DrawableRes int logoRes) {
        mBrandLogo.setImageResource(logoRes);
    }

    public void setText(int stringRes) {
        mBrandHolderText.setText(stringRes);
    }

    /**
     * Hides the spinner and shows both brand views. Nothing here restores the spinner, so the
     * switch only goes one way.
     */
    public void showBrand() {
        mProgressBar.setVisibility(GONE);
        mBrandInfo.setVisibility(VISIBLE);
        mBrandPlaceholder.setVisibility(VISIBLE);
    }
}
