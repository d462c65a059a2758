/*
 * Keeps the share and rate prompt state in shared preferences: an accumulated duration compared
 * with a threshold that starts at Configuration.DEFAULT_SHARE_TIME_THRESHOLD, a counter compared
 * with Configuration.DEFAULT_RATE_COUNTER_THRESHOLD, and a done flag for each prompt. No value is
 * cached, so every check reads the current stored value.
 */
package com.ralvevex.app11508.component.stat;

import android.content.SharedPreferences;

import com.ralvevex.app11508.Configuration;

/**
 * Counters behind the share-app and rate-app prompts. The share prompt is due once the time spent
 * in the app reaches the share threshold (declining doubles the threshold); the rate prompt is due
 * once enough rate-worthy actions (purchase, booking, new post) were counted.
 */
public class MarketingPopupConfig {

    private static final String TILL_SHARE_DURATION_PREF = "com.ralvevex.app11508::TILL_SHARE_DURATION_PREF";
    private static final String SHARE_TIME_THRESHOLD_PREF = "com.ralvevex.app11508::SHARE_TIME_THRESHOLD_PREF";
    private static final String IS_SHARED_PREF = "com.ralvevex.app11508::IS_SHARED_PREF";
    private static final String TILL_RATE_COUNTER_PREF = "com.ralvevex.app11508::TILL_RATE_COUNTER_PREF";
    private static final String IS_RATED_PREF = "com.ralvevex.app11508::IS_RATED_PREF";

    private final SharedPreferences sharedPreferences;

    public MarketingPopupConfig(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public void increaseTillShareDuration(long duration) {
        // Adds to the stored total, starting from 0 when the key is absent. For example, 60000
        // stored plus 30000 stores 90000.
        sharedPreferences.edit().putLong(TILL_SHARE_DURATION_PREF, tillShareSessionDuration() + duration).apply();
    }

    /**
     * Milliseconds spent in the app so far.
     */
    public long tillShareSessionDuration() {
        return sharedPreferences.getLong(TILL_SHARE_DURATION_PREF, 0L);
    }

    private long shareTimeThreshold() {
        // Until doubleShareTimeThreshold first runs, no value is stored and the configured default
        // applies.
        return sharedPreferences.getLong(SHARE_TIME_THRESHOLD_PREF, Configuration.DEFAULT_SHARE_TIME_THRESHOLD);
    }

    public boolean isSessionForShareExpired() {
        // The comparison is inclusive, so a total exactly equal to the threshold already makes the
        // share prompt due.
        return tillShareSessionDuration() >= shareTimeThreshold();
    }

    public void doubleShareTimeThreshold() {
        // Doubles whichever threshold is current, so from a default D the stored value goes D, 2D,
        // 4D. The accumulated duration is left as it is.
        sharedPreferences.edit().putLong(SHARE_TIME_THRESHOLD_PREF, shareTimeThreshold() * 2).apply();
    }

    public boolean isShared() {
        return sharedPreferences.getBoolean(IS_SHARED_PREF, false);
    }

    public void setIsSharedTrue() {
        sharedPreferences.edit().putBoolean(IS_SHARED_PREF, true).apply();
    }

    public void incrementTillRateCounter() {
        // The count starts from 0 when the key is absent, so the first call stores 1.
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) + 1).apply();
    }

    public boolean isCounterForRateReached() {
        // Inclusive comparison. The counter has no cap and keeps growing past the threshold until
        // clearTillRateCounter sets it back to 0.
        return sharedPreferences.getInt(TILL_RATE_COUNTER_PREF, 0) >= Configuration.DEFAULT_RATE_COUNTER_THRESHOLD;
    }

    public void clearTillRateCounter() {
        sharedPreferences.edit().putInt(TILL_RATE_COUNTER_PREF, 0).apply();
    }

    public boolean isRated() {
        return sharedPreferences.getBoolean(IS_RATED_PREF, false);
    }

    public void setIsRatedTrue() {
        sharedPreferences.edit().putBoolean(IS_RATED_PREF, true).apply();
    }
}
