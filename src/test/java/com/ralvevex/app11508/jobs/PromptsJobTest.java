package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Server popups, the share/rate/login prompts and the device location sent on start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PromptsJobTest {
    @After
    public void restore() throws Exception {
        FeedJobTest.post("dev/config", "{\"appPopups\": [], \"isAuthPopupEnable\": false}");
    }

    @Test
    public void serverPopupsShowOnStartAndOnOpeningTheShop() throws Exception {
        Backend.start();
        FeedJobTest.post("dev/config", "{\"appPopups\": ["
                + "{\"trigger\": \"ANY\", \"title\": \"Welcome to Studio 11508\", \"description\": \"Have a look around.\", \"delay\": 0},"
                + "{\"trigger\": \"SHOP\", \"title\": \"Shop sale\", \"description\": \"10% off this week.\", \"delay\": 0,"
                + " \"buttonTitle\": \"See offers\", \"url\": \"https://example.com/sale\"}]}");
        AppDriver app = AppDriver.launch();
        assertTrue(shown(), shown().contains("Welcome to Studio 11508"));
        FeedJobTest.menu(app, "Shop");
        assertTrue(shown(), shown().contains("Shop sale") && shown().contains("See offers"));
    }

    @Test
    public void shareLoginAndRatePromptsShowWhenDue() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("com.ralvevex.app11508::TILL_SHARE_DURATION_PREF", 3_600_000L)
                .putInt("com.ralvevex.app11508::TILL_RATE_COUNTER_PREF", 4).commit();
        Backend.start();
        FeedJobTest.post("dev/config", "{\"isAuthPopupEnable\": true}");
        AppDriver app = AppDriver.launch();
        assertTrue(shown(), shown().contains("Share it with your friends"));
        AppCompatActivity menu = (AppCompatActivity) app.top().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(BaseLoginDialogFragment.TAG));
        // Signing in through the suggested login dialog.
        AccountJobTest.signInOnTheDialog(app);
        FeedJobTest.menu(app, "News");
        app.click("newPostButton");
        app.type("commentText", "A post before the rate prompt");
        app.click("sendImage");
        app.settle(2000);
        assertTrue(shown(), shown().contains("Please take a moment to rate it."));
        FeedJobTest.deletePost(app, "A post before the rate prompt");
    }

    @Test
    public void deviceLocationIsSentOnStart() throws Exception {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(52.3702);
        here.setLongitude(4.8952);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        AppDriver.launch().settle(2000);
        String sent = FeedJobTest.get("dev/state?of=locations");
        assertTrue(sent, sent.contains("52.3702") && sent.contains("4.8952"));
    }

    /** The texts of the dialogs on screen. */
    private static String shown() {
        StringBuilder out = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) out.append(AppDriver.texts(dialog.getWindow().getDecorView()));
        }
        return out.toString();
    }
}
