package com.ralvevex.app11508.dev;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app under Robolectric, driven by commands on stdin (one per line, or separated by ';'):
 * dump | click ID-or-TEXT | type ID TEXT | back | wait MS | shot FILE.png |
 * push key=value&key=value (a push message to the app's messaging service) | quit.
 * With no stdin it starts the launcher activity, prints the screen and ends.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppSession {
    private AppDriver app;

    @Test
    public void run() throws Exception {
        app = AppDriver.launch();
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
                app.click(command.substring(6).trim());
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
                app.settle(1000);
                break;
            default:
                System.out.println("? dump | click ID-or-TEXT | type ID TEXT | back | wait MS | shot FILE.png | push k=v&k=v | quit");
        }
    }
}
