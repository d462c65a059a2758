/*
 * Row showing one liker's avatar and name, plus a profile button that appears only for client
 * users. The constructor fixes the orientation, side padding and a 60 dp height, and inflates the
 * child views. setData fills in the avatar, name and button for a LikeModel. It wires clicks only
 * when the liker is a client. Avatars are downloaded only if an ImageDownloader was set before
 * setData.
 */
package com.ralvevex.app11508.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.component.network.ImageDownloader;
import com.ralvevex.app11508.model.feed.LikeModel;
import com.ralvevex.app11508.util.Utils;
import com.ralvevex.app11508.util.extension.model.feed.LikeModelXKt;

import de.hdodenhof.circleimageview.CircleImageView;

public class LikerView extends LinearLayout {

    private static final int SIDE_PADDINGS_DP = 15;
    private static final int HEIGHT_DP = 60;

    private ImageDownloader mImageDownloader;
    private CircleImageView mUserLogoView;
    private TextView mUserNameView;
    private TextView mViewProfileButton;

    public interface OnProfileClickedListener {
        void onProfileClicked(LikeModel likeModel);
    }

    public LikerView(Context context) {
        super(context);
        init();
    }

    public LikerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The row's own layout params are set here: full width and 60 dp high. A parent that adds
        // the view with other params replaces them.
        setOrientation(HORIZONTAL);
        final int sidePadding = dp2px(SIDE_PADDINGS_DP);
        setPadding(sidePadding, 0, sidePadding, 0);
        final int height = dp2px(HEIGHT_DP);
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        View root = inflate(getContext(), R.layout.liker_layout, this);
        mUserLogoView = root.findViewById(R.id.user_logo);
        mUserNameView = root.findViewById(R.id.user_name);
        mViewProfileButton = root.findViewById(R.id.view_profile_button);
    }

    public void setImageDownloader(ImageDownloader downloader) {
        mImageDownloader = downloader;
    }

    public void setData(final LikeModel likeModel, final OnProfileClickedListener onProfileClickedListener) {
        // With no image name the local placeholder is shown. Without a downloader, a named image
        // leaves the avatar as it was, which in a reused row can be the previous liker's picture.
        if (Utils.isEmptyOrNullString(LikeModelXKt.ownerImageName(likeModel))) {
            mUserLogoView.setImageResource(R.drawable.placeholder_user_image);
        } else if (mImageDownloader != null) {
            mImageDownloader.downloadArtyGeekImage(mUserLogoView, LikeModelXKt.ownerImageName(likeModel),
                    R.drawable.image_placeholder, null, null);
        }
        // An empty or null owner name shows the literal text "Unknown".
        mUserNameView.setText(Utils.isEmptyOrNullString(LikeModelXKt.ownerName(likeModel)) ? "Unknown" : LikeModelXKt.ownerName(likeModel));
        mViewProfileButton.setVisibility(LikeModelXKt.isClient(likeModel) ? VISIBLE : GONE);

        // For clients, the avatar, name and button all share one listener. The passed listener
        // must be non-null, because it is called without a check.
        if (LikeModelXKt.isClient(likeModel)) {
            OnClickListener listener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onProfileClickedListener.onProfileClicked(likeModel);
                }
            };

            mUserLogoView.setOnClickListener(listener);
            mUserNameView.setOnClickListener(listener);
            mViewProfileButton.setOnClickListener(listener);
        } else {
            // These are cleared so a reused row no longer opens an earlier liker's profile. The
            // button keeps its old listener but is hidden.
            mUserLogoView.setOnClickListener(null);
            mUserNameView.setOnClickListener(null);
        }
    }

    private int dp2px(int dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. At density 2.625, 15 dp becomes 39 px and 60 dp
        // becomes 158 px.
        return (int) (dp * scale + 0.5f);
    }
}
