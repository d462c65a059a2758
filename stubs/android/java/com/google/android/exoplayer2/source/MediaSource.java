// Stand-in for the unserved ExoPlayer 2.9 API: something a player can be prepared with. Here it
// hands its media to the MediaPlayer behind SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;

public interface MediaSource {

    void open(Context context, MediaPlayer mediaPlayer) throws IOException;
}
