package com.ralvevex.app11508.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the app as a person would, inside a Robolectric test: starts it from its launcher activity,
 * follows the activities it opens, and clicks, types, goes back and reads the screen.
 */
public class AppDriver {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What the app asked other apps to do (share, view, dial...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The driver of the test before, whose screens still listen to the app's (static) event bus. */
    private static AppDriver last;

    /** Starts the backend stand-in and the app's launcher activity, and waits for the menu. */
    public static AppDriver launch() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The person using the app allows what it asks for, as on a device.
        String[] permissions = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // Frames come only as the clock moves (settle moves it with real time), so an endless
        // animation such as a spinner can't keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        if (last != null) last.close();
        AppDriver driver = last = new AppDriver();
        driver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return driver;
    }

    /** Ends every activity still open, as leaving the app would. */
    private void close() {
        if (stack.isEmpty()) return;
        top().pause().stop(); // those below were stopped when the next one started
        for (int i = stack.size() - 1; i >= 0; i--) stack.get(i).destroy();
        stack.clear();
    }

    public boolean isClosed() {
        return stack.isEmpty();
    }

    /** Clicks the view with this id name or text, then lets the app react. */
    public void click(String key) throws Exception {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("no view " + key);
        view.performClick();
        settle(1500);
    }

    public void type(String id, String text) throws Exception {
        View view = find(id);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no field " + id);
        ((EditText) view).setText(text);
        settle(300);
    }

    public void back() throws Exception {
        top().get().onBackPressed();
        settle(1000);
    }

    /** The texts on the screen, one per line. */
    public String texts() {
        return texts(root());
    }

    /** The texts shown under this view (a dialog's, say), one per line. */
    public static String texts(View root) {
        StringBuilder out = new StringBuilder();
        texts(root, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), out);
        }
    }

    public void start(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        if (!stack.isEmpty()) top().pause().stop();
        stack.add(controller);
        controller.setup();
        settle(3000);
    }

    public ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper for a while, letting background work (network) post its results. */
    public void settle(long millis) throws Exception {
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
        runServices();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            System.out.println("> started " + next.getComponent().getShortClassName());
            start(next);
        } else if (next != null) {
            outside.add(next);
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

    /** Runs the services the app started, as the system would (Robolectric only records them). */
    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> service = services.get(name);
            if (service == null) {
                service = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
                services.put(name, service);
            }
            service.withIntent(intent).startCommand(0, 1);
        }
    }

    public View root() {
        return top().get().getWindow().getDecorView();
    }

    public View find(String key) {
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

    public void dump() {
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

    public void shot(String file) throws Exception {
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("> wrote " + file);
    }

    /** Delivers a push message the way the system does: to the app's messaging service. */
    public void push(String query) throws Exception {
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
