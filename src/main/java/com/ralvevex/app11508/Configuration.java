/*
 * Central constants for the app: server endpoints, on-device storage paths, timing thresholds and
 * flags, all fixed when the class loads. The server base comes from backend(), so one system
 * property redirects the API, chat and upload addresses together, and each of those addresses is
 * that base plus a fixed suffix. Every storage path hangs off PROJECT_DIR.
 */
package com.ralvevex.app11508;

import android.os.Environment;

import java.io.File;
import java.util.TimeZone;

public class Configuration {

    public static final boolean USE_MOCKED_CREDS = false;
    /**
     * Static fields initialize in text order and the fields below read this one, so it has to stay
     * above them.
     */
    private static final String GEEK_APPS_URL = backend("https://api.mobilestudio.example/");
    private static final String ACTUAL_SERVER_API_URL = GEEK_APPS_URL;


    /**
     * Both branches yield the same string, since ACTUAL_SERVER_API_URL is assigned GEEK_APPS_URL;
     * the flag changes nothing unless those two diverge.
     */
    public static final String SERVER_API_URL = USE_MOCKED_CREDS ? GEEK_APPS_URL : ACTUAL_SERVER_API_URL;

    /**
     * Suffixes are appended with no separator, so the base, including any value set through the
     * system property, must end in "/" or the suffix is glued onto the host or last path segment.
     */
    public static final String SERVER_CHAT_URL = USE_MOCKED_CREDS
            ? GEEK_APPS_URL + "signalr"
            : ACTUAL_SERVER_API_URL + "signalr";
    public static final String SERVER_IMAGE_CATEGORY = USE_MOCKED_CREDS
            ? GEEK_APPS_URL + "uploads/images/"
            : ACTUAL_SERVER_API_URL + "uploads/images/";
    public static final String SERVER_VIDEO_CATEGORY = USE_MOCKED_CREDS
            ? GEEK_APPS_URL + "uploads/videos/"
            : ACTUAL_SERVER_API_URL + "uploads/videos/";
    public static final String SERVER_SOUND_CATEGORY = USE_MOCKED_CREDS
            ? GEEK_APPS_URL + "uploads/sounds/"
            : ACTUAL_SERVER_API_URL + "uploads/sounds/";
    public static final String SERVER_FILES_CATEGORY = USE_MOCKED_CREDS
            ? GEEK_APPS_URL + "uploads/files/"
            : ACTUAL_SERVER_API_URL + "uploads/files/";

    public static final String PACKAGE_NAME_PREFIX = "com.ralvevex.app";
    public static final int APP_ID = 11508;
    public static final String EMPTY_USERNAME_PLACEHOLDER = "Someone";

    public static final int DEFAULT_RATE_COUNTER_THRESHOLD = 5;
    /**
     * 1 * 60 * 60 * 1000 = 3,600,000 milliseconds; the L on the last factor makes that final
     * multiplication long.
     */
    public static final long DEFAULT_SHARE_TIME_THRESHOLD = 1 * 60 * 60 * 1000L; // 1 hr

    public static final int UPLOAD_VIDEO_MAX_DURATION_SEC = 15;

    public static final long TIMEOUT_SECONDS = 60;

    /**
     * Resolved once at class load: the external storage root plus "com.ralvevex.app11508/".
     * The trailing separator lets the paths below append names directly.
     */
    public static final String PROJECT_DIR = Environment.getExternalStorageDirectory() + File.separator + PACKAGE_NAME_PREFIX + APP_ID + File.separator;
    public static final String PROJECT_VIDEO_DIR = PROJECT_DIR + "videos" + File.separator;
    public static final String PROJECT_CAMERA_DIR = PROJECT_DIR + "camera" + File.separator;
    public static final String PROJECT_VOICE_DIR = PROJECT_DIR + "voice" + File.separator;
    public static final String LOGGER_PATH = PROJECT_DIR + "logs.txt";
    public static final String PICKED_USER_PIC_PATH = PROJECT_DIR + "pickedUserPic.png";
    public static final String PICKED_USER_COVER_PATH = PROJECT_DIR + "pickedUserCoverPic.png";

    public static final TimeZone GMT_TIME_ZONE = TimeZone.getTimeZone("GMT");
    /**
     * Read once at class load, so a default zone changed later is not seen through this field.
     */
    public static final TimeZone DEFAULT_TIME_ZONE = TimeZone.getDefault();

    public static final boolean SHOW_LOGS = false;

    /**
     * The setting that points the app at another server: the system property app.backend.url, when
     * set, stands for every host the code names (runs and tests use a local server).
     */
    public static String backend(String url) {
        return System.getProperty("app.backend.url", url);
    }
}
