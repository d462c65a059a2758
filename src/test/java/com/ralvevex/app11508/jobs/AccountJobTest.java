/*
 * Exercises sign in, sign up, forgotten password, social login and token refresh against the
 * backend, asserting on screen text, toasts, shared preferences and the backend's dev state. The
 * static helpers signedIn, signIn, signInOnTheDialog and signInFromProfile are reused by the other
 * job tests, so their flows and view names work as a shared contract. signedIn launches the app
 * and signs the demo user in with demo1234. signInFromProfile expects the signed-out profile
 * screen with its goToSignInBtn. The token test changes the token lifetime through dev/config and
 * puts it back before any assertion.
 */
package com.ralvevex.app11508.jobs;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.webkit.WebView;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Account and history: sign in, sign up, forgot password, social login, my profile, token refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AccountJobTest {

    /** Signs the demo user in through My account (sign-up shows first; its link leads to sign-in). */
    static AppDriver signedIn() throws Exception {
        AppDriver app = AppDriver.launch();
        // The demo user's password is fixed here, so every test that starts from signedIn signs in
        // as the same account.
        signIn(app, "demo1234");
        return app;
    }

    static void signIn(AppDriver app, String password) throws Exception {
        // Opening My account first lets callers use this from any screen; the password is passed
        // in so that a test can try a wrong one.
        app.drawer("My account");
        signInFromProfile(app, password);
    }

    /** Signs the demo user in on the login dialog shown, from its sign-up page (any style). */
    static void signInOnTheDialog(AppDriver app) throws Exception {
        // Fails at once when the dialog opened on some other form, since the field and button
        // names below belong to the sign-in form reached from sign-up.
        assertEquals("Sign up", ShopExtrasJobTest.text(app, "popup_title_tv")); // the form it opens on
        app.click("go_to_sign_in_btn");
        app.type("email_edit", "demo@app11508.example");
        app.type("password_edit", "demo1234");
        app.click("login_button");
        // settle gets 2000 here, more than after plain clicks, because the login is answered by
        // the backend before the caller reads the screen.
        app.settle(2000);
    }

    /** From the signed-out profile screen, through its sign-in button. */
    static void signInFromProfile(AppDriver app, String password) throws Exception {
        app.click("goToSignInBtn");
        app.type("email_edit", "demo@app11508.example");
        app.type("password_edit", password);
        // The login button's id differs between layouts; when find returns null for btnLogin, the
        // click falls back to login_btn.
        app.click(app.find("btnLogin") != null ? "btnLogin" : "login_btn"); // Blueberry, Substance
        app.settle(2000);
    }

    @Test
    public void signInOpensMyProfileWithItsHistory() throws Exception {
        AppDriver app = signedIn();
        app.drawer("My account");
        String screen = app.texts();
        // Name, address and the Purchases tab must all show together on the signed-in profile.
        assertTrue(screen, screen.contains("Alex Demo") && screen.contains("1 Elm Street") && screen.contains("Purchases"));
        // The profile header draws no title of its own over the collapsing toolbar.
        assertFalse(((CollapsingToolbarLayout) app.find("collapse_toolbar")).isTitleEnabled());
        app.click("Purchases");
        // Purchases and Wishes are tabs chosen by their label text; each is checked for an item of
        // the demo user's history.
        assertTrue(app.texts(), app.texts().contains("Total: $12.00") && app.texts().contains("Delivered"));
        app.click("Wishes");
        assertTrue(app.texts(), app.texts().contains("Warm hoodie"));
    }

    @Test
    public void aWrongPasswordKeepsTheUserOnSignIn() throws Exception {
        AppDriver app = AppDriver.launch();
        signIn(app, "wrongpass");
        // A wrong password is reported only through a toast; finding the email field afterwards
        // shows that the sign-in form stayed open.
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertTrue(app.find("email_edit") != null);
        // Dana then signs in here: her settings show her own currency.
        app.type("email_edit", "dana@app11508.example");
        app.type("password_edit", "dana1234");
        app.click("btnLogin");
        app.drawer("My settings");
        // EUR must be Dana's own currency from her account. assertEquals compares objects, so the
        // spinner's selected item has to equal the String EUR.
        assertEquals("EUR", ((Spinner) app.find("currency_spinner")).getSelectedItem());
    }

    @Test
    public void signUpNeedsMatchingPasswordsThenCreatesTheAccount() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("My account");
        app.type("sign_up_email_edit", "new@app11508.example");
        app.type("sign_up_password_edit", "secret12");
        app.type("confirm_password_edit", "secret13");
        app.click("sign_up_btn");
        // The mismatch is shown as text on the form, and the form stays, so only the confirmation
        // needs retyping before the second try.
        assertTrue(app.texts(), app.texts().contains("Passwords do not match"));
        app.type("confirm_password_edit", "secret12");
        app.click("sign_up_btn");
        app.settle(2000);
        app.drawer("My account");
        // After sign-up the new user is already signed in: the profile shows the new email and
        // Edit profile, not the sign-in button.
        assertTrue(app.texts(), app.texts().contains("new@app11508.example") && app.texts().contains("Edit profile"));
    }

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("My account");
        app.click("goToSignInBtn");
        app.click("forgot_password_tv");
        app.click("forgotPasswordButton");
        // An empty email is refused on the device with this text before any request is made.
        assertTrue(app.texts(), app.texts().contains("Please enter a valid email"));
        app.type("emailEdit", "demo@app11508.example");
        app.click("forgotPasswordButton");
        app.settle(1500);
        assertEquals("We have sent you a new password by email", ShadowToast.getTextOfLatestToast());
        // The backend's mail log for the demo address must hold the reset mail, not just the
        // success toast.
        assertTrue(FeedJobTest.get("dev/mail?to=demo@app11508.example").contains("Reset your password"));
    }

    @Test
    public void socialLoginGoesThroughTheProvidersPage() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("My account");
        app.click("goToSignInBtn");
        app.click("Google");
        // Google is not wired to a provider here and only answers with a Coming soon toast.
        assertEquals("Coming soon", ShadowToast.getTextOfLatestToast());
        app.click("Facebook");
        app.click("Agree"); // the terms shown before leaving for the provider
        // link follows the link with this text on the provider's page, which returns to the app
        // signed in as the Facebook test user.
        app.link("Continue as Facebook test user");
        app.drawer("My account");
        assertTrue(app.texts(), app.texts().contains("Facebook user"));
        // The device is registered for the new user, so pushes reach it.
        int user = 0;
        // Scans the users state for entries whose JSON mentions facebook: and keeps the id of the
        // last match. If none matches, user stays 0 and the device check below looks for clientId
        // 0.
        for (JsonElement u : JsonParser.parseString(FeedJobTest.get("dev/state?of=users")).getAsJsonArray()) {
            if (u.toString().contains("facebook:")) user = u.getAsJsonObject().get("id").getAsInt();
        }
        // The trailing comma stops a partial match: for user 1 the text clientId:1, cannot match a
        // device stored with clientId 12.
        assertTrue(FeedJobTest.get("dev/state?of=devices").contains("\"clientId\":" + user + ","));
    }

    @Test
    public void anExpiredTokenIsRefreshedAndARefusedRefreshLeadsToSignIn() throws Exception {
        // The backend is started before dev/config is called, so the config change reaches a
        // running backend before the app signs in.
        Backend.start();
        // With a one-second lifetime, the token issued at sign-in expires during the 1500 ms sleep
        // below. The lifetime is set back to 3600 right after sign-in, so the refreshed token
        // lasts for the rest of the test.
        FeedJobTest.get("dev/config?tokenLifetime=1");
        AppDriver app = signedIn();
        FeedJobTest.get("dev/config?tokenLifetime=3600");
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The key under which the app keeps its access token in the default shared preferences;
        // the test reads and overwrites it directly.
        String access = "com.ralvevex.app11508::ACCESS_TOKEN_PREF";
        Thread.sleep(1500);
        String expired = prefs.getString(access, null);
        app.drawer("My account"); // answered 401, so the tokens are refreshed
        // The stored access token must have changed, which shows the refresh replaced the expired
        // one.
        assertNotEquals(expired, prefs.getString(access, null));
        app.drawer("News");
        app.drawer("My account");
        assertTrue(app.texts(), app.texts().contains("Alex Demo") && app.texts().contains("Purchases"));

        // Restoring the expired access token together with a refresh token the backend will refuse
        // makes the next authorised call fail its refresh. commit writes at once, so the app sees
        // these values on its next read.
        prefs.edit().putString(access, expired).putString("com.ralvevex.app11508::REFRESH_TOKEN_PREF", "not-a-token").commit();
        app.drawer("News");
        app.drawer("My account");
        // After a refused refresh, the access token is removed from preferences and the profile
        // falls back to its signed-out form with the sign-in button.
        assertFalse(prefs.contains(access));
        assertNotNull(app.texts(), app.find("goToSignInBtn"));
    }
}
