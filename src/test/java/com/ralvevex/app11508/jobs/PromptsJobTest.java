/*
 * Covers dialogs the app raises on its own: popups configured on the backend through dev/config,
 * the share, login and rate prompts that depend on time in the app and a stored counter, and the
 * location reported at start. Configuration is posted before AppDriver.launch or reopen because
 * the app reads it when it starts. The @After method empties the popup list and turns the login
 * popup off so later tests start without them.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // The backend is started before the config post, so the popup list is in place when the
        // launch fetches it.
        Backend.start();
        FeedJobTest.post("dev/config", "{\"appPopups\": ["
                + "{\"trigger\": \"ANY\", \"title\": \"Welcome to Studio 11508\", \"description\": \"Have a look around.\", \"delay\": 0},"
                + "{\"trigger\": \"SHOP\", \"title\": \"Shop sale\", \"description\": \"10% off this week.\", \"delay\": 0,"
                + " \"buttonTitle\": \"See offers\", \"url\": \"https://example.com/sale\"}]}");
        AppDriver app = AppDriver.launch();
        assertTrue(app.texts(), app.texts().contains("Welcome to Studio 11508"));
        app.back(); // the popup closed
        app.drawer("Shop");
        assertTrue(app.texts(), app.texts().contains("Shop sale") && app.texts().contains("See offers"));
    }

    @Test
    public void shareLoginAndRatePromptsShowWhenDue() throws Exception {
        // commit writes synchronously, so the counter is stored before the app launches and reads
        // it. Starting it at 4 lets the single post later in this test bring up the rate prompt.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("com.ralvevex.app11508::TILL_RATE_COUNTER_PREF", 4).commit();
        AppDriver app = AppDriver.launch();
        app.passTime(Duration.ofMinutes(61)); // an hour in the app
        // The login popup is switched on only after the hour has passed, and reopen makes the app
        // read the new config.
        FeedJobTest.post("dev/config", "{\"isAuthPopupEnable\": true}");
        app.reopen();
        assertTrue(app.texts(), app.texts().contains("Share it with your friends"));
        app.back(); // the prompt closed
        AppCompatActivity menu = (AppCompatActivity) app.top().get();
        // The login dialog comes up after a delay. The main looper therefore runs 21 seconds of
        // virtual time before the fragment is looked up by its tag on the menu activity captured
        // above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNotNull(menu.getSupportFragmentManager().findFragmentByTag(BaseLoginDialogFragment.TAG));
        // From forgot password back to sign-in, the title is sign-in's again.
        app.click("go_to_sign_in_btn");
        app.click("forgot_password_tv");
        app.click("go_to_sign_in_btn_dialog");
        assertEquals("Sign in", ShopExtrasJobTest.text(app, "popup_title_tv"));
        app.click("go_to_sign_up_btn");
        // Signing in through the suggested login dialog.
        AccountJobTest.signInOnTheDialog(app);
        app.drawer("News");
        app.click("newPostButton");
        app.type("commentText", "A post before the rate prompt");
        app.click("sendImage");
        app.settle(2000);
        // The rate prompt follows the sent post, so it is checked right away. The post is then
        // deleted so the feed stays as seeded.
        assertTrue(app.texts(), app.texts().contains("Please take a moment to rate it."));
        app.back();
        FeedJobTest.deletePost(app, "A post before the rate prompt");
    }

    @Test
    public void deviceLocationIsSentOnStart() throws Exception {
        // The location is set before launch because it is sent on start. The coordinates are then
        // matched as text in the backend's recorded locations.
        AppDriver.location(52.3702, 4.8952);
        AppDriver.launch().settle(2000);
        String sent = FeedJobTest.get("dev/state?of=locations");
        assertTrue(sent, sent.contains("52.3702") && sent.contains("4.8952"));
    }
}
