package com.ralvevex.app11508.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the program as a person would use it: the backend stand-in on loopback, then the app
 * under Robolectric from its launcher activity, taking typed actions on stdin (see AppSession).
 */
public class RunApp {
    public static void main(String[] args) throws Exception {
        String url = Backend.start();
        System.out.println("backend stand-in at " + url);
        Result result = new JUnitCore().run(AppSession.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
