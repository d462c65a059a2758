package com.ralvevex.app11508.dev;

import java.io.BufferedReader;
import java.io.InputStreamReader;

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
    private static final String USAGE = "? dump | click ID-or-TEXT-or-DESCRIPTION | click ID N (its Nth child) | type ID TEXT"
            + " | drawer [ITEM] | scroll ID POSITION-or-end | back | wait MS | shot FILE.png | pick PATH"
            + " | notification [TEXT] | location LAT LNG | link TEXT-or-URL | push k=v&k=v | quit";
    private AppDriver app;

    @Test
    public void run() throws Exception {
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
                if (command.equals("quit")) return;
                try {
                    perform(command);
                } catch (Exception e) {
                    System.out.println("! " + command + ": " + e);
                }
                if (app.isClosed()) {
                    System.out.println("app closed");
                    return;
                }
            }
        }
        if (!any) app.dump();
    }

    private void perform(String command) throws Exception {
        String[] parts = command.split("\\s+", 3);
        switch (parts[0]) {
            case "dump":
                app.dump();
                break;
            case "click":
                String key = command.substring(6).trim();
                if (app.find(key) == null && parts.length == 3 && parts[2].matches("\\d+")) {
                    app.click(parts[1], Integer.parseInt(parts[2]));
                } else {
                    app.click(key);
                }
                break;
            case "drawer":
                app.drawer(command.substring(6).trim());
                break;
            case "scroll":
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
