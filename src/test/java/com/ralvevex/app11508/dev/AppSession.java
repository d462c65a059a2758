/*
 * Runs the app under Robolectric and drives it with text commands read from stdin, one per line or
 * several separated by ';'. run launches the app through AppDriver, then hands each trimmed,
 * non-empty command to perform, which splits off the first word and calls the matching AppDriver
 * method. The single driver field is shared by both methods. Once the app reports closed, only
 * reopen or quit are acted on. A failing command is printed and the session goes on.
 */
package com.ralvevex.app11508.dev;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app under Robolectric, driven by commands on stdin (one per line, or separated by ';'), see
 * USAGE. With -Dapp.id=N it starts as the admin host does (SplashActivity.start with that app id
 * and the images -Dapp.splash / -Dapp.logo). With no stdin it starts the app, prints the screen and ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppSession {
    /**
     * Printed for any first word that no case matches, so "?" shows it too.
     */
    private static final String USAGE = "? dump | click ID-or-TEXT-or-DESCRIPTION | click ID N (its Nth child)"
            + " | click ID N CHILD-ID-or-TEXT (a view in that child) | longclick (as click) | type ID TEXT"
            + " | drawer [ITEM] | scroll ID POSITION-or-end | back | reopen | wait MS | time +MINUTES | shot FILE.png"
            + " | pick PATH | notification [TEXT] | location LAT LNG | link TEXT-or-URL | push k=v&k=v | quit";
    private AppDriver app;

    @Test
    public void run() throws Exception {
        // An empty app.id picks the plain launch; any other value must parse as an int, or the
        // test fails before stdin is read.
        String appId = System.getProperty("app.id", "");
        app = appId.isEmpty() ? AppDriver.launch() : AppDriver.launchAsHost(Integer.parseInt(appId),
                System.getProperty("app.splash", ""), System.getProperty("app.logo", ""));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        boolean any = false;
        while ((line = in.readLine()) != null) {
            for (String command : line.split(";")) {
                command = command.trim();
                if (command.isEmpty()) continue;
                any = true;
                // quit returns at once, skipping the rest of its line and the final dump.
                if (command.equals("quit")) return;
                if (app.isClosed() && !command.equals("reopen")) {
                    System.out.println("app closed: reopen or quit");
                    continue;
                }
                // An exception from one command is printed as "! command: exception" and the loop
                // carries on.
                try {
                    perform(command);
                } catch (Exception e) {
                    System.out.println("! " + command + ": " + e);
                }
                if (app.isClosed()) System.out.println("app closed");
            }
        }
        // Only when stdin held no non-empty command is the screen printed once before ending.
        if (!any) app.dump();
    }

    private void perform(String command) throws Exception {
        // A limit of 3 keeps the tail whole: "type search hello world" gives ["type", "search",
        // "hello world"].
        String[] parts = command.split("\\s+", 3);
        switch (parts[0]) {
            case "dump":
                app.dump();
                break;
            case "click":
            case "longclick":
                String key = command.substring(parts[0].length()).trim();
                String[] row = key.split("\\s+", 3);
                boolean longPress = parts[0].equals("longclick");
                // The row form is used only if the whole key finds no view and its second word is
                // digits: "click list 2 title" calls click("list", 2, "title", false).
                if (app.find(key) == null && row.length > 1 && row[1].matches("\\d+")) {
                    app.click(row[0], Integer.parseInt(row[1]), row.length > 2 ? row[2] : null, longPress);
                } else if (longPress) {
                    app.longClick(key);
                } else {
                    app.click(key);
                }
                break;
            case "drawer":
                // The offset skips the word "drawer", so a bare "drawer" passes an empty item;
                // pick, notification, link and push below skip their own words the same way.
                app.drawer(command.substring(6).trim());
                break;
            case "scroll":
                // Without a position, "end" is used; a missing ID throws and is reported by run.
                app.scroll(parts[1], parts.length > 2 ? parts[2] : "end");
                break;
            case "pick":
                app.pick(command.substring(4).trim());
                break;
            case "notification":
                app.openNotification(command.substring(12).trim());
                break;
            case "location":
                AppDriver.location(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
                // After moving the location, the app settles for 500 ms before the next command.
                app.settle(500);
                break;
            case "link":
                app.link(command.substring(4).trim());
                break;
            case "type":
                app.type(parts[1], parts.length > 2 ? parts[2] : "");
                break;
            case "back":
                app.back();
                break;
            case "wait":
                app.settle(Long.parseLong(parts[1]));
                break;
            case "time":
                // The plus sign is optional: "+30" and "30" both advance 30 minutes.
                app.passTime(Duration.ofMinutes(Long.parseLong(parts[1].replace("+", ""))));
                break;
            case "reopen":
                app.reopen();
                break;
            case "shot":
                app.shot(parts[1]);
                break;
            case "push":
                app.push(parts.length > 1 ? command.substring(5).trim() : "");
                break;
            default:
                System.out.println(USAGE);
        }
    }
}
