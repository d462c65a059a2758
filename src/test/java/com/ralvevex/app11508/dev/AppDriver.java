package com.ralvevex.app11508.dev;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvevex.app11508.activity.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Uses the app as a person would, inside a Robolectric test, and plays the phone's part: starts it
 * from its launcher activity (or as its admin host would), follows the activities it opens and hands
 * their results back, runs the services it starts, shows its toasts and notifications, answers its
 * requests to a gallery or camera, and gives it a location and Play services' map.
 * It clicks, types, scrolls, goes back and reads the topmost window: a dialog, sheet or popup
 * above the activity, or the activity itself.
 */
public class AppDriver {
    /** The gallery and camera apps of this phone, which answer the app's picks. */
    private static final String GALLERY = "com.example.gallery";

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /** The activities started for a result, which goes back to the one below when they finish. */
    private final Set<Activity> forResult = Collections.newSetFromMap(new WeakHashMap<>());
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /** What the app asked other apps to do (share, view, dial, pick...), in order. */
    public final List<Intent> outside = new ArrayList<>();
    /** The markers the app put on a map. */
    public final List<LatLng> markers = new ArrayList<>();
    /** Every activity window this JVM has shown, so a window above the top one is a dialog or popup. */
    private static final Set<View> DECORS = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<Activity> mapsReady = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<String> notified = new HashSet<>();
    private int toasts;
    /** The driver of the test before, whose screens still listen to the app's (static) event bus. */
    private static AppDriver last;

    /** Starts the backend stand-in and the app's launcher activity, and waits for the menu. */
    public static AppDriver launch() throws Exception {
        Context context = prepare();
        AppDriver driver = last = new AppDriver();
        driver.start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        return driver;
    }

    /**
     * Opens the app again from its launcher in the same process, as from the recent apps: what is
     * open is left first (its state saved, as the home key does) and ends; the stand-in and what the
     * app stored (Realm, preferences) keep their data.
     */
    public void reopen() throws Exception {
        close(true);
        Context context = RuntimeEnvironment.getApplication();
        start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
    }

    /** Starts the app as its admin host does: the splash of another app id, with its own images. */
    public static AppDriver launchAsHost(int appId, String splashImage, String logoImage) throws Exception {
        prepare();
        AppDriver driver = last = new AppDriver();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the admin host's screen
        SplashActivity.Companion.start(host, appId, splashImage, logoImage);
        driver.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return driver;
    }

    private static Context prepare() throws Exception {
        Backend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The person using the app allows what it asks for, as on a device.
        String[] permissions = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        // A gallery and a camera are installed, so the app offers its picks.
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        ComponentName gallery = new ComponentName(GALLERY, GALLERY + ".Pick");
        pm.addActivityIfNotPresent(gallery);
        for (String type : new String[]{"image/*", "video/*", "audio/*", "*/*"}) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, type);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addCategory(Intent.CATEGORY_OPENABLE);
            pm.addIntentFilterForActivity(gallery, filter);
        }
        ComponentName camera = new ComponentName(GALLERY, GALLERY + ".Camera");
        pm.addActivityIfNotPresent(camera);
        for (String action : new String[]{MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
            IntentFilter filter = new IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(camera, filter);
        }
        // Frames come only as the clock moves (settle moves it with real time), so an endless
        // animation such as a spinner can't keep the looper busy forever.
        ShadowChoreographer.setPaused(true);
        if (last != null) last.close(false);
        return context;
    }

    /** Ends every activity still open, as leaving the app would (their state saved, if so asked). */
    private void close(boolean saved) {
        if (stack.isEmpty()) return;
        List<ActivityController<? extends Activity>> open = new ArrayList<>(stack);
        stack.clear();
        open.get(open.size() - 1).pause().stop(); // those below were stopped when the next one started
        for (int i = open.size() - 1; i >= 0; i--) {
            if (saved) open.get(i).saveInstanceState(new Bundle());
            try {
                open.get(i).destroy();
            } catch (IllegalStateException e) {
                // Destroyed; its window still waited for a frame of the test before, whose looper was reset.
            }
        }
    }

    public boolean isClosed() {
        return stack.isEmpty();
    }

    /** Clicks the view with this id name, text or description, or the popup menu item of that title. */
    public void click(String key) throws Exception {
        View view = find(key);
        if (view == null && clickMenuItem(key)) return;
        if (view == null) throw new IllegalArgumentException("no view " + key);
        tap(view, false);
    }

    /** Presses the view with this id name, text or description long, as a long tap does. */
    public void longClick(String key) throws Exception {
        View view = find(key);
        if (view == null) throw new IllegalArgumentException("no view " + key);
        tap(view, true);
    }

    /** Clicks the child at this position of the view with this id name (a list row, a grid cell). */
    public void click(String key, int position) throws Exception {
        click(key, position, null, false);
    }

    /**
     * Clicks, or presses long, the child at this position of the view with this id name, or the view
     * with the id name, text or description inner inside that child (a row's own button).
     */
    public void click(String key, int position, String inner, boolean longPress) throws Exception {
        View view = find(key);
        if (!(view instanceof ViewGroup) || position >= ((ViewGroup) view).getChildCount()) {
            throw new IllegalArgumentException("no child " + position + " of " + key);
        }
        View child = ((ViewGroup) view).getChildAt(position);
        View clickable = inner != null ? find(child, inner)
                : child.isClickable() || view instanceof AdapterView ? child : find(child, View.class, true);
        if (inner != null && clickable == null) throw new IllegalArgumentException("no view " + inner + " in child " + position + " of " + key);
        tap(clickable != null ? clickable : child, longPress);
    }

    private void tap(View view, boolean longPress) throws Exception {
        // A tap on a view that takes no clicks lands on the clickable view around it; a disabled
        // view takes none.
        View around = view;
        while (!around.isClickable() && !around.isLongClickable() && around.getParent() instanceof View
                && !(around.getParent() instanceof AdapterView)) {
            around = (View) around.getParent();
        }
        if (!view.isEnabled() || !around.isEnabled()) {
            System.out.println("> disabled: no click");
            return;
        }
        if (around.isClickable() || around.isLongClickable()) view = around;
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else if (!longPress || !view.isLongClickable() || !view.performLongClick()) {
            view.performClick(); // a long tap that nothing takes clicks as the finger lifts
        }
        settle(1500);
        if (!stack.isEmpty()) draw(root(), new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888))); // a frame: a pager that a tab turned comes to rest
    }

    private boolean clickMenuItem(String title) throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup == null || !shadowOf(popup).isShowing()) return false;
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.equalsIgnoreCase(String.valueOf(item.getTitle()))
                    || item.getItemId() != 0 && title.equals(RuntimeEnvironment.getApplication().getResources().getResourceEntryName(item.getItemId()))) {
                popup.dismiss();
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                settle(1500);
                return true;
            }
        }
        return false;
    }

    public void type(String id, String text) throws Exception {
        View view = find(id);
        if (!(view instanceof EditText)) throw new IllegalArgumentException("no field " + id);
        ((EditText) view).setText(text);
        settle(300);
    }

    /** Scrolls the list or scroll view with this id name to a position, or to its end ("end"). */
    public void scroll(String id, String to) throws Exception {
        View view = find(id);
        if (view == null) throw new IllegalArgumentException("no view " + id);
        if (to.equals("end")) {
            for (int i = 0; i < 50 && view.canScrollVertically(1); i++) {
                if (view instanceof RecyclerView) {
                    ((RecyclerView) view).smoothScrollBy(0, Math.max(100, view.getHeight()));
                } else {
                    view.scrollBy(0, Math.max(100, view.getHeight()));
                }
                settle(300);
            }
        } else if (view instanceof RecyclerView) {
            // As a swipe does, the list settles, so its scroll listeners see it go idle.
            ((RecyclerView) view).smoothScrollToPosition(Integer.parseInt(to));
        } else if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(Integer.parseInt(to), true);
            frames(); // the pager moves on drawing
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).setSelection(Integer.parseInt(to));
        } else {
            view.scrollTo(0, Integer.parseInt(to));
        }
        settle(1000);
    }

    public void back() throws Exception {
        View window = root();
        if (window != top().get().getWindow().getDecorView()) {
            // A dialog, sheet or popup on top takes the back key first.
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            if (root() == window) dismiss(window);
        } else {
            top().get().onBackPressed();
        }
        settle(1000);
    }

    /** Closes a popup window that the back key leaves (one without a key listener of its own). */
    private void dismiss(View window) throws Exception {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) popup.dismiss();
        if (window.isAttachedToWindow() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null) {
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        }
    }

    /** Opens the drawer with the toolbar's navigation button and, if named, picks an item. */
    public void drawer(String item) throws Exception {
        Toolbar toolbar = (Toolbar) find("toolbar");
        if (toolbar == null) throw new IllegalArgumentException("no toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames();
        if (item == null || item.isEmpty()) return;
        click(item);
        if (isClosed()) return;
        frames();
        settle(1500);
    }

    /** Draws frames for a while, so an animation that moves on drawing (a sliding drawer, a pager sliding in) ends. */
    private void frames() throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            draw(root(), canvas);
            settle(25);
        }
    }

    /**
     * Draws the window at the clock's time, as a frame does: the window never draws itself here, so
     * the time its views animate by would stay 0 and a view animation would stay at its first frame.
     */
    private static void draw(View root, Canvas canvas) {
        Object attachInfo = ReflectionHelpers.getField(root, "mAttachInfo"); // none before its first frame
        if (attachInfo != null) ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
        root.draw(canvas);
    }

    /** The texts on the screen, one per line: the activity's, then those of the windows above it. */
    public String texts() {
        StringBuilder out = new StringBuilder();
        out.append(texts(top().get().getWindow().getDecorView()));
        for (View window : windowsAbove()) out.append(texts(window));
        return out.toString();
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
        // As the system does: FLAG_ACTIVITY_CLEAR_TOP ends the screens above a running one (and it
        // too unless it is single-top); a single-top one so brought on top gets the new intent.
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        boolean singleTop = mode != ActivityInfo.LAUNCH_MULTIPLE || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        int running = stack.size() - 1;
        while (running >= 0 && stack.get(running).get().getClass() != type) running--;
        if (running >= 0 && ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || singleTop && running == stack.size() - 1)) {
            for (int i = stack.size() - 1; i > running; i--) stack.get(i).get().finish();
            if (!singleTop) stack.get(running).get().finish();
            followActivities();
            if (singleTop) {
                System.out.println("> new intent to " + type.getSimpleName());
                top().pause().newIntent(intent).resume();
                settle(2000);
                return;
            }
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        boolean result = false;
        if (!stack.isEmpty()) {
            // Requests for a result are kept in order; those before this one went to other apps.
            ShadowActivity below = shadowOf(top().get());
            ShadowActivity.IntentForResult asked;
            while ((asked = below.peekNextStartedActivityForResult()) != null && !asked.intent.filterEquals(intent)) {
                below.getNextStartedActivityForResult();
            }
            result = asked != null;
            if (result) below.getNextStartedActivityForResult();
            top().pause().stop();
        }
        stack.add(controller);
        if (result) forResult.add(controller.get());
        controller.setup();
        DECORS.add(controller.get().getWindow().getDecorView());
        settle(3000);
    }

    /**
     * Relaunches an activity that asked to be recreated, as the system does: its state saved, a new
     * one made from it. (Robolectric's own recreate gives the new window focus before a frame has
     * laid it out, which fails here, where frames come only as the clock moves.)
     */
    static void recreate(Activity activity) throws Exception {
        int i = last.stack.size() - 1;
        while (i >= 0 && last.stack.get(i).get() != activity) i--;
        if (i < 0) return;
        Bundle state = new Bundle();
        if (i == last.stack.size() - 1) last.stack.get(i).pause().stop();
        last.stack.get(i).saveInstanceState(state).destroy();
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(activity.getClass(), activity.getIntent());
        last.stack.set(i, controller);
        controller.setup(state);
        if (i < last.stack.size() - 1) controller.pause().stop();
        DECORS.add(controller.get().getWindow().getDecorView());
    }

    /** Lets the device's clock move on, as while a person waits with the app open. */
    public void passTime(Duration time) throws Exception {
        ShadowSystemClock.advanceBy(time);
        settle(1000);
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
        followActivities();
    }

    private void followActivities() throws Exception {
        if (stack.isEmpty()) return;
        runServices();
        showToastsAndNotifications();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null
                && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            System.out.println("> started " + next.getComponent().getShortClassName());
            start(next);
        } else if (next != null) {
            outside.add(next);
            System.out.println("> to another app: " + describe(next));
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (activity.isFinishing()) {
                ActivityController<? extends Activity> gone = stack.remove(i);
                gone.pause().stop().destroy();
                System.out.println("> finished " + activity.getClass().getSimpleName());
                if (!stack.isEmpty() && i == stack.size()) {
                    if (forResult.contains(activity)) {
                        shadowOf(top().get()).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                                shadowOf(activity).getResultIntent());
                    }
                    top().restart().resume();
                }
            }
        }
        if (!stack.isEmpty() && top().get() instanceof OnMapReadyCallback && mapsReady.add(top().get())) {
            mapReady((OnMapReadyCallback) top().get());
        }
        if (!stack.isEmpty()) mapViewsReady(top().get().getWindow().getDecorView());
    }

    /** A map view inside a screen (About us') readies the callbacks waiting for its map. */
    @SuppressWarnings("unchecked")
    private void mapViewsReady(View view) throws Exception {
        if (view instanceof MapView) {
            for (Field helper : MapView.class.getDeclaredFields()) { // its lifecycle helper keeps them
                helper.setAccessible(true);
                for (Field f : helper.getType().getDeclaredFields()) {
                    if (f.getType() != List.class) continue;
                    f.setAccessible(true);
                    List<OnMapReadyCallback> waiting = (List<OnMapReadyCallback>) f.get(helper.get(view));
                    for (OnMapReadyCallback callback : new ArrayList<>(waiting)) mapReady(callback);
                    waiting.clear();
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) mapViewsReady(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The intent itself, or the one a chooser offers. */
    private static Intent offered(Intent intent) {
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner != null ? inner : intent;
    }

    private static String describe(Intent intent) {
        if (offered(intent) != intent) return "choose " + describe(offered(intent));
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()));
        if (intent.getData() != null) out.append(' ').append(intent.getData());
        if (intent.getType() != null) out.append(' ').append(intent.getType());
        if (intent.getStringExtra(Intent.EXTRA_SUBJECT) != null) out.append(" subject=").append(intent.getStringExtra(Intent.EXTRA_SUBJECT));
        if (intent.getStringExtra(Intent.EXTRA_TEXT) != null) out.append(" text=").append(intent.getStringExtra(Intent.EXTRA_TEXT));
        if (intent.getParcelableExtra(Intent.EXTRA_STREAM) != null) out.append(" stream=").append((Object) intent.getParcelableExtra(Intent.EXTRA_STREAM));
        return out.toString();
    }

    /** Prints each toast as it shows and each notification as it is posted, as a person sees them. */
    private void showToastsAndNotifications() {
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            String text = ShadowToast.getTextOfLatestToast();
            View custom = ShadowToast.getLatestToast().getView();
            System.out.println("> toast " + (text != null ? text : custom != null ? texts(custom).trim().replace('\n', ' ') : ""));
        }
        for (StatusBarNotification posted : notifications()) {
            Notification note = posted.getNotification();
            String line = note.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + note.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (notified.add(posted.getId() + " " + line)) System.out.println("> notification " + line);
        }
    }

    private static StatusBarNotification[] notifications() {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        return shadowOf(manager).getActiveNotifications();
    }

    /** Taps the latest notification the app posted (the latest with this text, if given). */
    public void openNotification(String text) throws Exception {
        StatusBarNotification chosen = null;
        for (StatusBarNotification posted : notifications()) {
            Notification note = posted.getNotification();
            String shown = note.extras.getCharSequence(Notification.EXTRA_TITLE) + " " + note.extras.getCharSequence(Notification.EXTRA_TEXT);
            if (text == null || text.isEmpty() || shown.contains(text)) {
                if (chosen == null || posted.getPostTime() >= chosen.getPostTime()) chosen = posted;
            }
        }
        if (chosen == null) throw new IllegalArgumentException("no notification " + text);
        Notification note = chosen.getNotification();
        if ((note.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class).cancel(chosen.getTag(), chosen.getId());
        }
        note.contentIntent.send();
        settle(2000);
    }

    /** Answers the app's latest request to another app with this file, as a gallery or camera would. */
    public void pick(String path) throws Exception {
        Intent request = null;
        for (int i = outside.size() - 1; i >= 0 && request == null; i--) {
            String action = offered(outside.get(i)).getAction();
            if (Intent.ACTION_GET_CONTENT.equals(action) || MediaStore.ACTION_IMAGE_CAPTURE.equals(action)
                    || MediaStore.ACTION_VIDEO_CAPTURE.equals(action)) request = outside.get(i);
        }
        if (request == null) throw new IllegalStateException("the app asked for no file");
        File file = new File(path);
        if (!file.isFile()) throw new FileNotFoundException(path);
        Intent answer = new Intent();
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null && "file".equals(output.getScheme())) {
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } else {
            Uri picked = Uri.parse("content://" + GALLERY + "/" + System.nanoTime() + "/" + file.getName());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> {
                try {
                    return new FileInputStream(file);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            });
            answer.setData(picked);
        }
        outside.remove(request);
        shadowOf(top().get()).receiveResult(request, Activity.RESULT_OK, answer);
        settle(1500);
    }

    /** The device's location, from its GPS (also before the app starts). */
    public static void location(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(manager).simulateLocation(here);
    }

    /** Taps the link with this text or address on the page shown in the app's web view. */
    public void link(String key) throws Exception {
        WebView web = find(root(), WebView.class, false);
        if (web == null) throw new IllegalArgumentException("no web page");
        String page = shadowOf(web).getLastLoadedUrl();
        Matcher anchor = Pattern.compile("(?is)<a\\s[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").matcher(fetch(page));
        String url = null;
        while (url == null && anchor.find()) {
            String text = anchor.group(2).replaceAll("<[^>]*>", "").trim();
            if (text.equalsIgnoreCase(key) || anchor.group(1).equals(key)) url = new URL(new URL(page), anchor.group(1)).toString();
        }
        if (url == null) throw new IllegalArgumentException("no link " + key + " on " + page);
        System.out.println("> web view opens " + url);
        // As a web view does: the app may take the address itself, otherwise the page loads.
        if (!shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url)) {
            fetch(url);
            web.loadUrl(url);
            shadowOf(web).performSuccessfulPageLoadClientCallbacks();
        }
        settle(1500);
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Plays Google Play services' map, which this phone can't load: the map screen gets a ready map. */
    private void mapReady(OnMapReadyCallback screen) {
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) mapService(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zze) mapService(com.google.android.gms.internal.maps.zze.class));
        screen.onMapReady(new GoogleMap((IGoogleMapDelegate) mapService(IGoogleMapDelegate.class)));
    }

    private Object mapService(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("addMarker")) {
                markers.add(((MarkerOptions) a[0]).getPosition());
                System.out.println("> map marker " + ((MarkerOptions) a[0]).getPosition());
            }
            Class<?> t = m.getReturnType();
            return t == IObjectWrapper.class ? ObjectWrapper.wrap(m.getName())
                    : t == boolean.class ? (Object) false : t == float.class ? (Object) 0f : t == int.class ? (Object) 0 : null;
        });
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

    /** The topmost shown window: a dialog, sheet or popup above the top activity, or the activity. */
    public View root() {
        List<View> above = windowsAbove();
        return above.isEmpty() ? top().get().getWindow().getDecorView() : above.get(above.size() - 1);
    }

    /** The shown windows above the top activity's, bottom to top. */
    @SuppressWarnings("unchecked")
    private List<View> windowsAbove() {
        List<View> above = new ArrayList<>();
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> all;
            synchronized (instance) {
                all = new ArrayList<>((List<View>) views.get(instance));
            }
            // Each window of the top activity's own (a dialog, sheet or popup) lies above it, the
            // later shown the higher.
            for (View view : all) {
                if (view.isShown() && !DECORS.contains(view) && activityOf(view.getContext()) == top().get()) above.add(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return above;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    public View find(String key) {
        return find(root(), key);
    }

    /**
     * The shown view with this id name, text or description under root: one on screen first, as a
     * finger takes it (not one on a pager's page beside it), else one scrolled out of sight.
     */
    private View find(View root, String key) {
        for (boolean onScreen : new boolean[]{true, false}) {
            for (String pkg : new String[]{RuntimeEnvironment.getApplication().getPackageName(), "android"}) {
                int id = root.getResources().getIdentifier(key, "id", pkg);
                View view = id == 0 ? null : findById(root, id, onScreen);
                if (view != null) return view;
            }
            View view = findByText(root, key, onScreen);
            if (view != null) return view;
        }
        return null;
    }

    private static View findById(View view, int id, boolean onScreen) {
        if (!view.isShown()) return null;
        if (view.getId() == id && (!onScreen || view.getGlobalVisibleRect(new Rect()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findById(((ViewGroup) view).getChildAt(i), id, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first shown view of this type under this one (a clickable one, if so asked). */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View view, Class<T> type, boolean clickable) {
        if (type.isInstance(view) && view.isShown() && (!clickable || view.isClickable())) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, clickable);
                if (found != null) return found;
            }
        }
        return null;
    }

    private View findByText(View view, String text, boolean onScreen) {
        if (!view.isShown() || onScreen && !view.getGlobalVisibleRect(new Rect())) return null;
        boolean described = view.getContentDescription() != null && text.equalsIgnoreCase(view.getContentDescription().toString().trim());
        if (described || view instanceof TextView && text.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) {
            View v = view;
            while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
                v = (View) v.getParent();
            }
            return v != null && (v.isClickable() || v.getParent() instanceof AdapterView) ? v : view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text, onScreen);
                if (found != null) return found;
            }
        }
        return null;
    }

    public void dump() {
        View root = root();
        System.out.println("== " + top().get().getClass().getSimpleName()
                + (root == top().get().getWindow().getDecorView() ? "" : " / " + root.getClass().getSimpleName()));
        dump(root, "");
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        if (popup != null && shadowOf(popup).isShowing()) {
            for (int i = 0; i < popup.getMenu().size(); i++) {
                System.out.println("menu item \"" + popup.getMenu().getItem(i).getTitle() + "\" [clickable]");
            }
        }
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
        if (view.getContentDescription() != null) line.append(" (").append(view.getContentDescription()).append(')');
        if (view.isClickable()) line.append(" [clickable]");
        if (!view.isEnabled()) line.append(" [disabled]");
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }

    public void shot(String file) throws Exception {
        frames(); // what moves on screen comes to rest, as a person sees it
        View view = root();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        draw(view, new Canvas(bitmap));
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
        settle(500);
    }
}
