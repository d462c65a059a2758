// Stand-in for the unserved K4LVideoTrimmer library: only the members this app calls. It plays
// the video in a VideoView with Cancel and Save buttons; Save copies the source file into the
// destination folder (no transcoding) and hands the copy's Uri to the listener.
package life.knowledge4.videotrimmer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.VideoView;

import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class K4LVideoTrimmer extends FrameLayout {

    private final VideoView videoView;
    private OnTrimVideoListener listener;
    private String destinationPath;
    private int maxDurationSeconds;
    private Uri videoUri;

    public K4LVideoTrimmer(Context context) {
        this(context, null);
    }

    public K4LVideoTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("Cancel");
        Button save = new Button(context);
        save.setText("Save");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(save, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                videoView.stopPlayback();
                if (listener != null) {
                    listener.cancelAction();
                }
            }
        });
        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                trim();
            }
        });
        videoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
    }

    /** Longest clip, in seconds. */
    public void setMaxDuration(int maxDuration) {
        // The value is only stored and never limits anything here, whereas the real trimmer keeps
        // the chosen start-to-end span within this many seconds.
        maxDurationSeconds = maxDuration;
    }

    public void setOnTrimVideoListener(OnTrimVideoListener onTrimVideoListener) {
        listener = onTrimVideoListener;
    }

    public void setDestinationPath(String finalPath) {
        destinationPath = finalPath;
    }

    public void setVideoURI(Uri videoURI) {
        videoUri = videoURI;
        videoView.setVideoURI(videoURI);
        videoView.seekTo(0);
    }

    public void destroy() {
        videoView.stopPlayback();
    }

    private void trim() {
        if (listener == null) {
            return;
        }
        listener.onTrimStarted();
        videoView.pause();
        File folder = new File(destinationPath != null ? destinationPath : getContext().getCacheDir().getPath());
        folder.mkdirs();
        // The whole source is copied byte for byte, so the result is as long as the input even
        // past the max duration, unlike the real trimmer, which cuts out the chosen span.
        File target = new File(folder, "trimmed_" + System.currentTimeMillis() + ".mp4");
        InputStream in = null;
        try {
            String scheme = videoUri.getScheme();
            in = scheme == null || "file".equals(scheme)
                    ? new java.io.FileInputStream(videoUri.getPath())
                    : getContext().getContentResolver().openInputStream(videoUri);
            if (in == null) {
                throw new IOException("Cannot open " + videoUri);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | RuntimeException e) {
            listener.onError(String.valueOf(e.getMessage()));
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        listener.getResult(Uri.fromFile(target));
    }
}
