/*
 * Covers the map, video trim, image crop and share-app QR screens, each test launching anew and
 * signing in through other job tests' helpers when it needs to. Picked files are written into the
 * app's cache directory and handed to the driver's pick. Outcomes are checked in the views and
 * through the backend's dev state and upload endpoints. The pick helper is also used by the styled
 * feed tests.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.android.gms.maps.model.LatLng;
import com.ralvevex.app11508.activity.maps.MapActivity;
import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Utility screens: the map (an event's place, a place picked for a chat message), video trim, share-app QR code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class UtilityJobTest {
    @Test
    public void mapShowsAnEventAndPicksAChatLocation() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Events");
        app.click("container_location");
        // The event's place becomes the map's first marker. Opened from an event, the map shows
        // only the address, with no send button.
        assertEquals(new LatLng(40.7128, -74.006), app.markers.get(0));
        assertTrue(app.find("addressTextView") != null && app.find("sendLocationButton") == null);
        app.click("backButton");
        ChatJobTest.supportRoom(app);
        app.click("add_attachment_button");
        app.click("pick_location");
        Activity map = app.top().get();
        app.click("sendLocationButton");
        assertTrue(!map.isFinishing()); // no place is known yet
        // Until a location fix is set, the send button leaves the map open. After it, the map
        // sends and closes with the place as its result.
        AppDriver.location(40.7138, -74.0012);
        app.settle(500);
        assertTrue(FeedJobTest.get("dev/state?of=locations").contains("40.7138")); // the first fix, sent
        app.click("sendLocationButton");
        // The result intent carries the picked place, and its latitude must equal the fix's to
        // within 1e-9.
        assertEquals(40.7138, MapActivity.Companion.getLocation(shadowOf(map).getResultIntent()).getCoordinates().getLatitude(), 1e-9);
        ChatJobTest.supportRoom(app);
        assertNotNull(app.texts(), app.find("location_message_container"));
    }

    @Test
    public void chatVideoIsTrimmedThenSent() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        ChatJobTest.supportRoom(app);
        // A small file with an .mp4 name in the cache directory is what the video picker is given.
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        app.click("add_attachment_button");
        app.click("pick_video");
        app.pick(video.getPath());
        assertEquals("VideoTrimmerActivity", app.top().get().getClass().getSimpleName());
        app.click("Save");
        ChatJobTest.supportRoom(app);
        app.click("image_message"); // the video sent, played full screen
        assertEquals("FullscreenExoVideoPlayerActivity", app.top().get().getClass().getSimpleName());
        // The full-screen player receives the sent video's name as an extra, and the backend's
        // uploads must serve a file by that name.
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
        app.click("done");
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
        app.drawer("My account");
        app.click("edit_profile_button_label");
        // The regex keeps only the image_name value from the profile JSON, and the checks compare
        // it before and after each save.
        String before = FeedJobTest.get("Client/Profile/1").replaceAll(".*\"image_name\":\"([^\"]*)\".*", "$1");
        // A file that is no picture can't be cropped; a crop left with back changes nothing either.
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        Files.write(text.toPath(), "not a picture".getBytes());
        app.click("photo_holder");
        app.pick(text.getPath());
        // A file that is not a picture still leaves the profile form on screen, with its save
        // button.
        app.click("done");
        assertNotNull(app.texts(), app.find("save_account"));
        pick(app, "photo_holder");
        // Leaving the crop screen with back drops the picked picture, so the save below must keep
        // the old image name.
        app.click("back");
        app.click("save_account");
        app.settle(2000);
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        assertEquals(before, FeedJobTest.get("Client/Profile/1").replaceAll(".*\"image_name\":\"([^\"]*)\".*", "$1"));
        app.click("edit_profile_button_label");
        pick(app, "photo_holder");
        app.click("done");
        app.click("save_account");
        app.settle(2000);
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        String after = FeedJobTest.get("Client/Profile/1").replaceAll(".*\"image_name\":\"([^\"]*)\".*", "$1");
        assertNotEquals(before, after);
        assertNotNull(FeedJobTest.get("uploads/images/" + after)); // the cropped picture, as uploaded
    }

    /** Picks a 40x30 image from the phone's gallery with this button. */
    static void pick(AppDriver app, String button) throws Exception {
        // Each call rewrites picked.png as a new blank 40x30 PNG, overwriting any file an earlier
        // step left under that name. The quality of 100 has no effect for PNG.
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.click(button);
        app.pick(png.getPath());
    }

    @Test
    public void shareAppShowsItsQrCode() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("About us");
        app.click("menu_item_share");
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) app.find("shared_qr_iv")).getDrawable();
        // The QR bitmap must be exactly as wide as the screen: 360dp at mdpi, from the @Config
        // qualifiers, gives 360 pixels.
        assertEquals(app.root().getResources().getDisplayMetrics().widthPixels, qr.getBitmap().getWidth());
    }
}
