// Stand-in for the unserved ExoPlayer 2.9 API: picks tracks; the MediaPlayer-backed player plays
// the default ones, so there is nothing to choose.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
