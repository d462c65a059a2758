// Stand-in for the unserved ExoPlayer 2.9 API: data sources for local and http(s) Uris, sending
// the given user agent with http requests.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.IOException;
import java.util.Collections;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    /**
     * The context is not kept here, where the library passes it to the data sources it builds so
     * that they can read asset and content Uris.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public DataSource createDataSource() {
        return new DataSource() {
            @Override
            public void open(Context context, MediaPlayer mediaPlayer, Uri uri) throws IOException {
                String scheme = uri.getScheme();
                if ("http".equals(scheme) || "https".equals(scheme)) {
                    mediaPlayer.setDataSource(context, uri, Collections.singletonMap("User-Agent", userAgent));
                } else if (scheme == null) {
                    mediaPlayer.setDataSource(uri.getPath());
                } else {
                    mediaPlayer.setDataSource(context, uri);
                }
            }
        };
    }
}
