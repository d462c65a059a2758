package com.ralvevex.app11508.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The person using the app allows what it asks for, as on a device.
        String[] permissions = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Frames come only as the clock moves (settle moves it with real time), so an endless
        // animation such as a spinner can't keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        start(launch);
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
                if (stack.isEmpty()) {
                    System.out.println("app closed");
                    return;
                }
            }
        }
        if (!any) dump();
    }

    private void perform(String command) throws Exception {
        String[] parts = command.split("\\s+", 3);
        switch (parts[0]) {
            case "dump":
                dump();
                break;
            case "click": {
                View view = find(command.substring(6).trim());
                if (view == null) throw new IllegalArgumentException("no such view");
                view.performClick();
                settle(1500);
                break;
            }
            case "type": {
                View view = find(parts[1]);
                if (!(view instanceof EditText)) throw new IllegalArgumentException("no such field");
                ((EditText) view).setText(parts.length > 2 ? parts[2] : "");
                settle(300);
                break;
            }
            case "back":
                top().get().onBackPressed();
                settle(1000);
                break;
            case "wait":
                settle(Long.parseLong(parts[1]));
                break;
            case "shot":
                shot(parts[1]);
                break;
            case "push":
                push(parts.length > 1 ? command.substring(5).trim() : "");
                settle(1000);
                break;
            default:
                System.out.println("? dump | click ID-or-TEXT | type ID TEXT | back | wait MS | shot FILE.png | push k=v&k=v | quit");
        }
    }

    private void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(controller);
        controller.setup();
        settle(3000);
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for a while, letting background work (network) post its results. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            followActivities();
            Thread.sleep(25);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void followActivities() throws Exception {
        if (stack.isEmpty()) return;
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("> started " + next.getComponent().getShortClassName());
            start(next);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                gone.pause().stop().destroy();
                System.out.println("> finished " + gone.get().getClass().getSimpleName());
                if (!stack.isEmpty() && i == stack.size()) top().restart().resume();
            }
        }
    }

    private View root() {
        return top().get().getWindow().getDecorView();
    }

    private View find(String key) {
        Activity activity = top().get();
        int id = activity.getResources().getIdentifier(key, "id", activity.getPackageName());
        if (id != 0) {
            View view = root().findViewById(id);
            if (view != null && view.isShown()) return view;
        }
        return findByText(root(), key);
    }

    private View findByText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            View v = view;
            while (v != null && !v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v != null && v.isClickable() ? v : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void dump() {
        System.out.println("== " + top().get().getClass().getSimpleName());
        dump(root(), "");
    }

    private void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception ignored) {
                // A generated id has no name.
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (view.isClickable()) line.append(" [clickable]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    private void shot(String file) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("> wrote " + file);
    }

    /** Delivers a push message the way the system does: to the app's messaging service. */
    private void push(String query) throws Exception {
        Map<String, String> data = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) data.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        Bundle bundle = new Bundle();
        for (Map.Entry<String, String> e : data.entrySet()) bundle.putString(e.getKey(), e.getValue());
        Class<?> messageType = Class.forName("com.google.firebase.messaging.RemoteMessage");
        Object message = messageType.getConstructor(Bundle.class).newInstance(bundle);
        Class<?> serviceType = Class.forName("com.ralvevex.app11508.push.fcm.FirebaseNotificationService");
        @SuppressWarnings("unchecked")
        Object service = Robolectric.buildService((Class<android.app.Service>) serviceType).create().get();
        Method receive = serviceType.getMethod("onMessageReceived", messageType);
        receive.invoke(service, message);
    }
}
