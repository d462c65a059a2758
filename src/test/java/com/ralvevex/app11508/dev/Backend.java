package com.ralvevex.app11508.dev;

/**
 * Starts the backend stand-in (stubs/backend) once per JVM and points the app at it; a Robolectric
 * sandbox of its own (another class loader) finds it through that setting.
 */
public final class Backend {
    private static String url;

    private Backend() {
    }

    public static synchronized String start() throws Exception {
        if (url == null) url = System.getProperty("app.backend.url");
        if (url == null) {
            Object server = Class.forName("stubs.backend.BackendServer").getMethod("start", int.class).invoke(null, 0);
            url = (String) server.getClass().getMethod("url").invoke(server);
            System.setProperty("app.backend.url", url);
        }
        return url;
    }
}
