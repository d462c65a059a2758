/*
 * Lays out two to four attachment tiles as a collage inside this LinearLayout, choosing the
 * arrangement from the list size. Each setAttachments call rebuilds all children, and createTile
 * picks either a video tile (thumbnail plus a centered play icon) or a plain image tile. Every
 * tile loads its picture through the menu controller's image downloader and, when clicked, opens
 * the full-screen gallery at its own index. setMenuController must therefore be called before
 * setAttachments.
 */
package com.ralvevex.app11508.view.collage;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.ralvevex.app11508.R;
import com.ralvevex.app11508.activity.menu.MenuController;
import com.ralvevex.app11508.model.adapter.ToGeekFileConverter;
import com.ralvevex.app11508.model.file.ServerAttachmentType;
import com.ralvevex.app11508.model.serverattachment.ServerAttachment;
import com.ralvevex.app11508.util.MeasureUtilsKt;

import java.util.List;

public class BlueberryCollageView extends LinearLayout implements BaseCollageView {

    private MenuController mMenuController;

    /**
     * The last list passed to setAttachments; click listeners read this field at click time rather
     * than a copy taken when the tile was built.
     */
    private List<ServerAttachment> mAttachments;
    /**
     * One shared params object (fill both axes, weight 1) is set on every tile and nested row, so
     * siblings split the available space equally.
     */
    private LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT, 1.0f);

    public BlueberryCollageView(Context context) {
        super(context);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlueberryCollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * position is the tile's index in mAttachments and becomes the gallery's starting index; a
     * null mMenuController here throws NullPointerException.
     */
    private ImageView createImage(final int position, String imageUrl) {
        final ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(mLayoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        mMenuController.getImageDownloader()
                .downloadArtyGeekImage(imageView, imageUrl, R.drawable.image_placeholder, null, null);

        // The whole attachment list is passed to the gallery, not only the visible tiles, so with
        // six attachments the gallery still holds six entries.
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMenuController.getNavigationController().goFullScreenGallery(imageView,
                        new ToGeekFileConverter().convert(mAttachments), position);
            }
        });

        return imageView;
    }

    /**
     * The preview image keeps its own click listener, so tapping the video tile opens the gallery
     * just like an image tile does.
     */
    private FrameLayout createVideo(int position, String previewImageUrl) {
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.setLayoutParams(mLayoutParams);

        ImageView imageView = createImage(position, previewImageUrl);
        frameLayout.addView(imageView);

        ImageView playButton = new ImageView(getContext());
        Resources res = getResources();
        // A fixed 48dp square play icon is centered over the preview; dp2px converts it to pixels
        // for the current screen density.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(MeasureUtilsKt.dp2px(res, 48f),
                MeasureUtilsKt.dp2px(res, 48f), Gravity.CENTER);
        playButton.setLayoutParams(params);
        playButton.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_play_video));
        frameLayout.addView(playButton);

        return frameLayout;
    }

    /**
     * Videos are drawn from getThumbnail, while images load getFileName directly.
     */
    private View createTile(int position) {
        ServerAttachment image = mAttachments.get(position);

        return isVideo(image) ? createVideo(position, image.getThumbnail()) :
                createImage(position, image.getFileName());
    }

    /**
     * Both uploaded videos and YOUTUBE entries count as video and get the play overlay.
     */
    private boolean isVideo(ServerAttachment serverAttachment) {
        return serverAttachment.getType() == ServerAttachmentType.VIDEO ||
                serverAttachment.getType() == ServerAttachmentType.YOUTUBE;
    }

    /**
     * The nested row reuses the shared weighted params, so in a vertical parent it takes the same
     * share of height as the top tile.
     */
    private LinearLayout createHorizontalLinearLayout() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(mLayoutParams);

        return linearLayout;
    }

    @Override
    public void setMenuController(MenuController controller) {
        mMenuController = controller;
    }

    /**
     * Accepts only lists of two or more items, and replaces any earlier collage with a new one.
     */
    @Override
    public void setAttachments(List<ServerAttachment> images) {
        if (images == null || images.size() <= 1) {
            throw new IllegalArgumentException("images must be not null and more than 1");
        }

        mAttachments = images;

        // Old tiles are removed first so that repeated calls do not stack collages.
        removeAllViews();
        switch (images.size()) {
            case 2:
                setOrientation(LinearLayout.HORIZONTAL);
                addView(createTile(0));
                addView(createTile(1));
                break;

            // Three items give tile 0 across the full width on top and a row below that splits its
            // width between tiles 1 and 2; the top and bottom halves get equal height.
            case 3:
                setOrientation(LinearLayout.VERTICAL);
                addView(createTile(0));
                LinearLayout twoPhotos = createHorizontalLinearLayout();
                twoPhotos.addView(createTile(1));
                twoPhotos.addView(createTile(2));
                addView(twoPhotos);
                break;

            // Four or more items show only tiles 0 to 3: one on top and three sharing the lower
            // row. With seven items, tiles 4 to 6 appear only inside the gallery.
            default:
                setOrientation(LinearLayout.VERTICAL);
                addView(createTile(0));
                LinearLayout threePhotos = createHorizontalLinearLayout();
                threePhotos.addView(createTile(1));
                threePhotos.addView(createTile(2));
                threePhotos.addView(createTile(3));
                addView(threePhotos);
                break;
        }
    }
}
