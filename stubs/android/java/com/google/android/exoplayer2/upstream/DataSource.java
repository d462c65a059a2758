// Stand-in for the unserved ExoPlayer 2.9 API: where media bytes come from. Here it points the
// MediaPlayer at the Uri (with its request headers for http).
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;

public interface DataSource {

    interface Factory {
        DataSource createDataSource();
    }

    void open(Context context, MediaPlayer mediaPlayer, Uri uri) throws IOException;
}
