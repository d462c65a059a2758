/*
 * Checks the app shell under looks and modes chosen on the backend: the Substance and Violet
 * Dreams menu styles, the private-app login screens, pushes routed into account pages, launch by
 * an admin host, and the block screen of a stopped app. launchWith applies each variation through
 * a dev/ call before the launch, because the app reads it when it starts. restoreStyle runs after
 * every test here and in StyledBookingJobTest, so each switch is undone.
 */
package com.ralvevex.app11508.jobs;

import androidx.viewpager.widget.ViewPager;
import static com.ralvevex.app11508.jobs.FeedJobTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shell: the menu styles, the private-app login wall, push notifications and the block screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShellJobTest {
    @After
    public void restoreBackend() throws Exception {
        restoreStyle();
    }

    /** Puts the stand-in back to the Blueberry style, the public app and a running server. */
    static void restoreStyle() throws Exception {
        get("dev/style?style=BLUEBERRY&menuStyle=ESSENTIAL&privateApp=false&loginStyle=LOGIN_ONE");
        get("dev/config?stopped=false");
    }

    @Test
    public void substanceAndVioletStylesShowTheMenuAndItsSections() throws Exception {
        // Both styles run the same walk, each with a fresh launch. The style name is prefixed to
        // every failure message to show which one failed.
        for (String style : new String[]{"SUBSTANCE", "VIOLET_DREAMS"}) {
            AppDriver app = launchWith("dev/style?style=" + style + "&menuStyle=" + style);
            // The feed is the first screen, so the demo account's first post must be on screen
            // before any drawer navigation.
            assertTrue(style + app.texts(), app.texts().contains("First post from the demo account."));
            app.drawer("Shop");
            assertTrue(style + app.texts(), app.texts().contains("Clothes") && app.texts().contains("Food"));
            app.drawer("Events");
            assertTrue(style + app.texts(), app.texts().contains("Summer concert"));
            app.drawer("Book a visit");
            assertTrue(style + app.texts(), app.texts().contains("Hair salon"));
            app.drawer("Gallery");
            assertTrue(style + app.texts(), app.texts().contains("Our place"));
            app.drawer("About us");
            assertTrue(style + app.texts(), app.texts().contains("12 Market Street, Springfield"));
            app.drawer("Our story");
            assertTrue(style + app.texts(), app.texts().contains("How it began"));
        }
    }

    @Test
    public void substanceChangePasswordRefusesAWrongOneThenKeepsTheNew() throws Exception {
        AppDriver app = launchWith("dev/style?style=SUBSTANCE&menuStyle=SUBSTANCE");
        app.drawer("user_profile");
        // The sign-in uses the seeded password, and the profile is then reopened to reach its edit
        // menu.
        AccountJobTest.signInFromProfile(app, "demo1234");
        app.drawer("user_profile");
        // The edit action is a toolbar menu item, so it is clicked through the activity's shadow,
        // with its id resolved from the resource name.
        shadowOf(app.top().get()).clickMenuItem(FeedJobTest.id(app, "menu_item_edit"));
        app.settle(1500);
        changePassword(app, "wrong123", "secret99");
        assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
        // The back press leaves the refused form before the next attempt.
        app.back();
        changePassword(app, "demo1234", "secret99");
        assertEquals("Your password was changed", ShadowToast.getTextOfLatestToast());
        changePassword(app, "secret99", "demo1234"); // taken only if the new one was kept
        assertEquals("Your password was changed", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Fills the new password into both the new and the confirm fields, so only the current
     * password decides whether the change is accepted.
     */
    private static void changePassword(AppDriver app, String current, String next) throws Exception {
        app.click("change_password_label");
        app.type("current_password", current);
        app.type("new_password", next);
        app.type("confirm_new_password", next);
        app.click("save_password");
    }

    @Test
    public void privateAppStartsOnItsLoginScreen() throws Exception {
        // LOGIN_ONE is used only for the field checks, and a separate launch with LOGIN_TWO then
        // goes through sign-in.
        AppDriver app = launchWith("dev/style?privateApp=true&loginStyle=LOGIN_ONE");
        assertEquals("LoginOneActivity", app.top().get().getClass().getSimpleName());
        app.click("login_button"); // empty: the labels tell what is wrong, then go back once it is right
        app.type("email_edit", "demo@app11508.example");
        app.type("password_edit", "wrongpass");
        app.click("login_button");
        assertEquals("Email", ShopExtrasJobTest.text(app, "email_error_label"));
        assertEquals("Password", ShopExtrasJobTest.text(app, "password_error_label"));
        app = launchWith("dev/style?privateApp=true&loginStyle=LOGIN_TWO");
        assertEquals("LoginTwoActivity", app.top().get().getClass().getSimpleName());
        app.type("email_edit", "demo@app11508.example");
        app.type("password_edit", "wrongpass");
        app.click("login_button");
        app.settle(1500);
        // A wrong password keeps the user on LoginTwoActivity with the server's message, and only
        // the right one moves on to MenuActivity and the feed.
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("LoginTwoActivity", app.top().get().getClass().getSimpleName());
        app.type("password_edit", "demo1234");
        app.click("login_button");
        app.settle(2000);
        assertEquals("MenuActivity", app.top().get().getClass().getSimpleName());
        assertTrue(app.texts(), app.texts().contains("First post from the demo account."));
    }

    @Test
    public void eachPushIsNotifiedAndOpensItsOwnScreen() throws Exception {
        AppDriver app = FeedJobTest.signedIn();
        // Play services is present, so the messaging service started and registered its new token.
        assertTrue(FeedJobTest.get("dev/state?of=devices").contains("\"token\""));
        // Each push carries its own alert text so openNotification can pick it out. As the asserts
        // below show, type 2 leads to the purchase and type 4 to the appointment.
        app.push("type=2&alert=Your order was delivered&id=1");
        app.push("type=4&alert=Your visit is tomorrow&id=1");
        Activity menu = app.top().get();
        app.openNotification("Your order was delivered");
        assertSame(menu, app.top().get()); // the running menu takes it
        assertTrue(app.texts(), app.texts().contains("Total: $12.00") && app.texts().contains("Delivered"));
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem()); // Purchases
        app.drawer("News"); // a profile on screen stays on its page
        app.openNotification("Your visit is tomorrow");
        assertEquals(2, ((ViewPager) app.find("viewpager")).getCurrentItem()); // Appointments
        // With the shop left out, the appointments come second.
        JsonObject settings = JsonParser.parseString(FeedJobTest.post("dev/config", "{}")).getAsJsonObject().getAsJsonObject("app_settings");
        settings.addProperty("is_shop_available", false);
        FeedJobTest.post("dev/config", "{\"app_settings\": " + settings + "}");
        // A new launch is needed for the app to read the changed settings, and the sign-in is kept
        // across it.
        app = AppDriver.launch(); // still signed in
        app.push("type=4&alert=Your visit is soon&id=1");
        app.openNotification("Your visit is soon");
        // The shop is turned back on before the assert, so a failure cannot leave it off for later
        // tests. With the shop off, Appointments is page 1 instead of 2.
        settings.addProperty("is_shop_available", true);
        FeedJobTest.post("dev/config", "{\"app_settings\": " + settings + "}");
        assertEquals(1, ((ViewPager) app.find("viewpager")).getCurrentItem());
    }

    @Test
    public void theAdminHostStartsItForAnAppIdAndGetsBackFromTheMenu() throws Exception {
        // Starts the app as the admin host does, for app id 11508. Choosing Back to admin then
        // closes the app instead of opening a screen.
        AppDriver app = AppDriver.launchAsHost(11508, "", "");
        app.drawer("Back to admin");
        assertTrue(app.isClosed());
    }

    @Test
    public void aStoppedAppShowsTheBlockScreen() throws Exception {
        AppDriver app = AppDriver.launch();
        get("dev/config?stopped=true");
        app.drawer("Events");
        assertEquals("BlockScreenActivity", app.top().get().getClass().getSimpleName());
        assertTrue(app.texts(), app.texts().contains("This application has been stopped by its administrator"));
        app = AppDriver.launch();
        assertEquals("BlockScreenActivity", app.top().get().getClass().getSimpleName());
        assertEquals("This application has been stopped by its administrator", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Starts the backend, applies one dev/ call and only then launches, so the app picks up the
     * changed style or mode at startup.
     */
    static AppDriver launchWith(String devCall) throws Exception {
        Backend.start();
        get(devCall);
        return AppDriver.launch();
    }
}
