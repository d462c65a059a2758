// Stand-in for the unserved Android-Image-Cropper library: only the members this app calls. The
// image is read through the ContentResolver on a background thread; the crop is the whole frame
// (there is no crop window to move), handed to the listener on the main thread.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends FrameLayout {

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    public static class CropResult {
        private final Bitmap bitmap;
        private final Uri originalUri;

        CropResult(Bitmap bitmap, Uri originalUri) {
            this.bitmap = bitmap;
            this.originalUri = originalUri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Uri getOriginalUri() {
            return originalUri;
        }
    }

    private final ImageView imageView;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnCropImageCompleteListener listener;
    private Uri imageUri;
    private Bitmap bitmap;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        this.listener = listener;
    }

    public void setImageUriAsync(final Uri uri) {
        imageUri = uri;
        bitmap = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = load(uri);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(imageUri)) {
                            bitmap = loaded;
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        }, "CropImageView-load").start();
    }

    public void getCroppedImageAsync() {
        final Uri uri = imageUri;
        final Bitmap source = bitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap full = source != null ? source : load(uri);
                final Bitmap cropped = full == null ? null : crop(full);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onCropImageComplete(CropImageView.this, new CropResult(cropped, uri));
                        }
                    }
                });
            }
        }, "CropImageView-crop").start();
    }

    /** The crop rectangle is the whole frame. */
    private static Bitmap crop(Bitmap full) {
        // The Android-Image-Cropper library instead cuts out the area under the user's crop
        // window, which this view does not have.
        return Bitmap.createBitmap(full, 0, 0, full.getWidth(), full.getHeight());
    }

    private Bitmap load(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The stream is decoded at full size with no EXIF rotation, unlike the library, which
        // samples the image down and turns it by its EXIF orientation.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
