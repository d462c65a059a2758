package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ralvevex.app11508.activity.maps.MapActivity;
import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Utility screens: the map (an event's place, a place picked for a chat message), video trim, share-app QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class UtilityJobTest {
    private final List<LatLng> markers = new ArrayList<>();

    private Object fake(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            if (m.getName().equals("addMarker")) markers.add(((MarkerOptions) a[0]).getPosition());
            Class<?> t = m.getReturnType();
            return t == IObjectWrapper.class ? ObjectWrapper.wrap(m.getName())
                    : t == boolean.class ? (Object) false : t == float.class ? (Object) 0f : t == int.class ? (Object) 0 : null;
        });
    }

    /** Plays Google Play services, which Robolectric lacks: the map screen on top gets a ready map. */
    private void mapReady(AppDriver app) throws Exception {
        CameraUpdateFactory.zza((ICameraUpdateFactoryDelegate) fake(ICameraUpdateFactoryDelegate.class));
        BitmapDescriptorFactory.zza((com.google.android.gms.internal.maps.zze) fake(com.google.android.gms.internal.maps.zze.class));
        ((OnMapReadyCallback) app.top().get()).onMapReady(new GoogleMap((IGoogleMapDelegate) fake(IGoogleMapDelegate.class)));
        app.settle(500);
    }

    /** The activity on top finishes; its result goes back to the screen that asked for it. */
    private static void returnResult(AppDriver app, Activity done) throws Exception {
        app.settle(1000);
        shadowOf(app.top().get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        app.settle(2000);
    }

    @Test
    public void mapShowsAnEventAndPicksAChatLocation() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        FeedJobTest.menu(app, "Events");
        app.click("container_location");
        mapReady(app);
        assertEquals(new LatLng(40.7128, -74.006), markers.get(0));
        assertTrue(app.find("addressTextView") != null && app.find("sendLocationButton") == null);
        app.click("backButton");
        FeedJobTest.menu(app, "Chat");
        app.click("menu_item_chat_with_admin");
        app.click("add_attachment_button");
        app.click("pick_location");
        Activity map = app.top().get();
        mapReady(app);
        app.click("sendLocationButton");
        assertTrue(!map.isFinishing()); // no place is known yet
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.7138);
        fix.setLongitude(-74.0012);
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        app.settle(500);
        app.click("sendLocationButton");
        returnResult(app, map);
        assertEquals(40.7138, MapActivity.Companion.getLocation(shadowOf(map).getResultIntent()).getCoordinates().getLatitude(), 1e-9);
        FeedJobTest.menu(app, "Chat");
        app.click("menu_item_chat_with_admin");
        assertNotNull(app.texts(), app.find("location_message_container"));
    }

    @Test
    public void chatVideoIsTrimmedThenSent() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        FeedJobTest.menu(app, "Chat");
        app.click("menu_item_chat_with_admin");
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        app.click("add_attachment_button");
        app.click("pick_video");
        // The gallery answers with the picked video.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("video/*").addCategory(Intent.CATEGORY_OPENABLE);
        shadowOf(app.top().get()).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        app.settle(1000);
        Activity trimmer = app.top().get();
        assertEquals("VideoTrimmerActivity", trimmer.getClass().getSimpleName());
        app.click("Save");
        returnResult(app, trimmer);
        FeedJobTest.menu(app, "Chat");
        app.click("menu_item_chat_with_admin");
        app.click("image_message"); // the video sent, played full screen
        assertEquals("FullscreenExoVideoPlayerActivity", app.top().get().getClass().getSimpleName());
        String sent = app.top().get().getIntent().getStringExtra("VIDEO_NAME_EXTRA");
        assertNotNull(FeedJobTest.get("uploads/videos/" + sent)); // as uploaded
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPostImageIsCroppedThenPosted() throws Exception {
        AppDriver app = FeedJobTest.signedIn();
        app.click("newPostButton");
        pick(app, "pickPhotos");
        app.click("crop");
        crop(app);
        app.type("commentText", "Cropped picture from the job test");
        app.click("sendImage");
        app.settle(3000);
        assertTrue(app.texts(), app.texts().contains("Cropped picture from the job test"));
        assertTrue(FeedJobTest.get("v2/Feed/App/Pagination").contains("Cropped picture from the job test"));
        FeedJobTest.deletePost(app, "Cropped picture from the job test");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profilePhotoIsCroppedThenUploaded() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        FeedJobTest.menu(app, "My account");
        app.click("edit_profile_button_label");
        String before = FeedJobTest.get("Client/Profile/1").replaceAll(".*\"image_name\":\"([^\"]*)\".*", "$1");
        pick(app, "photo_holder");
        crop(app);
        app.click("save_account");
        app.settle(2000);
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        String after = FeedJobTest.get("Client/Profile/1").replaceAll(".*\"image_name\":\"([^\"]*)\".*", "$1");
        assertNotEquals(before, after);
        assertNotNull(FeedJobTest.get("uploads/images/" + after)); // the cropped picture, as uploaded
    }

    /** Picks a 40x30 image from a gallery app with this button. */
    static void pick(AppDriver app, String button) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.example.gallery/images/1");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Pick");
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(gallery);
        IntentFilter filter = new IntentFilter(Intent.ACTION_GET_CONTENT, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addIntentFilterForActivity(gallery, filter);
        app.click(button);
        shadowOf(app.top().get()).receiveResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Activity.RESULT_OK, new Intent().setData(picked));
        app.settle(1000);
    }

    /** Takes the crop screen's whole picture. */
    static void crop(AppDriver app) throws Exception {
        Activity crop = app.top().get();
        app.click("done");
        returnResult(app, crop);
    }

    @Test
    public void shareAppShowsItsQrCode() throws Exception {
        AppDriver app = AppDriver.launch();
        FeedJobTest.menu(app, "About us");
        app.click("menu_item_share");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) dialog.findViewById(FeedJobTest.id(app, "shared_qr_iv"))).getDrawable();
        assertEquals(app.root().getResources().getDisplayMetrics().widthPixels, qr.getBitmap().getWidth());
    }
}
