/*
 * Runs the Substance main and login templates. Each test launches with the Substance style and
 * either the ESSENTIAL or the SUBSTANCE drawer. Steps go through the AppDriver by id names and
 * texts. clickRow and find handle list rows where many views share one id by also matching the
 * shown text. Results are checked on screen and through the backend's dev state, mail, chat and
 * config endpoints. After each test the style is restored and the auth popup is switched off
 * again. Tests that change seeded data, such as event subscribers and the demo address, put it
 * back before they end.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;
import com.ralvevex.app11508.fragment.account.logindialog.BaseLoginDialogFragment;
import com.ralvevex.app11508.fragment.account.logindialog.SubstanceLoginDialogFragment;
import com.ralvevex.app11508.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The Substance main and login templates: account, my profile, edit profile, login and user data popups, chat, events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SubstanceMainJobTest {
    @After
    public void restoreBackend() throws Exception {
        ShellJobTest.restoreStyle();
        // loginPopupSignsIn turns the auth popup on; this turns it off even when a test fails, so
        // later tests never meet the popup.
        FeedJobTest.post("dev/config", "{\"isAuthPopupEnable\": false}");
    }

    private static AppDriver substance(String menuStyle) throws Exception {
        return ShellJobTest.launchWith("dev/style?style=SUBSTANCE&menuStyle=" + menuStyle);
    }

    /** Clicks the list row around the view with this id name that shows this text. */
    private static void clickRow(AppDriver app, String idName, String text) throws Exception {
        // Rows of a list reuse the same id, so the view is matched by id and exact text together.
        // The error includes the screen texts to show what was there.
        View v = find(app.root(), FeedJobTest.id(app, idName), text);
        if (v == null) throw new AssertionError("no " + idName + " " + text + "\n" + app.texts());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle(1500);
    }

    /**
     * Searches depth first over shown views only: a view whose own state or an ancestor's hides it
     * returns null at once, so nothing inside hidden tabs or pages can match. contentEquals
     * compares against any CharSequence, styled text included. The first match in child order
     * wins.
     */
    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (v.getId() == id && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    /** Signs up on the Substance sign-up screen shown. */
    private static void signUp(AppDriver app, String email) throws Exception {
        // The same password goes into both fields so the confirmation check passes.
        app.type("sign_up_email_edit", email);
        app.type("sign_up_password_edit", "secret12");
        app.type("confirm_password_edit", "secret12");
        app.click("signUpBtn");
        app.settle(2000);
    }

    @Test
    public void signInRefusesAWrongPasswordThenForgotPasswordThenSignUp() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        // A wrong password must bring the backend's refusal toast and leave the login button on
        // screen.
        AccountJobTest.signIn(app, "wrongpass");
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.texts(), app.find("login_btn"));
        app.click("forgot_password_tv");
        app.type("emailEdit", "demo@app11508.example");
        app.click("forgotPasswordBtn");
        app.settle(1500);
        assertEquals("We have sent you a new password by email", ShadowToast.getTextOfLatestToast());
        // The dev mail endpoint shows what the backend sent to this address; the reset mail must
        // be among it.
        assertTrue(FeedJobTest.get("dev/mail?to=demo@app11508.example").contains("Reset your password"));
        app.click("goToSignUpBtn"); // back on sign-in, which leads to sign-up
        signUp(app, "substance@app11508.example");
        app.drawer("My account");
        // The new account's page must show its email and the Wishes tab, and the backend's users
        // must hold the address.
        assertTrue(app.texts(), app.texts().contains("substance@app11508.example") && app.texts().contains("Wishes"));
        assertTrue(FeedJobTest.get("dev/state?of=users").contains("substance@app11508.example"));
    }

    @Test
    public void myProfileTabsOpenAPurchaseAndAnAppointmentThenAnotherUsersProfile() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        AccountJobTest.signIn(app, "demo1234");
        app.drawer("My account");
        String screen = app.texts();
        // These are the seeded demo profile's name, address and first post.
        assertTrue(screen, screen.contains("Alex Demo") && screen.contains("1 Elm Street")
                && screen.contains("First post from the demo account."));
        app.click("Purchases");
        // Purchase 1 and appointment 1 below are the demo user's seeded rows, opened by their id
        // text.
        clickRow(app, "purchase_id", "1");
        assertTrue(app.texts(), app.texts().contains("Your purchase") && app.texts().contains("Build-your-own pizza"));
        app.back();
        app.click("Appointments");
        clickRow(app, "booking_id_tv", "1");
        assertTrue(app.texts(), app.texts().contains("Haircut, 45min") && app.texts().contains("Noa")
                && app.texts().contains("Deposit\n$10.00")); // the amount beside its label
        app.back();
        app.click("Wishes");
        assertTrue(app.texts(), app.texts().contains("Warm hoodie"));
        app.drawer("News");
        // Opens another user's profile from the author name on a seeded post, then a chat with
        // that user from the profile.
        FeedJobTest.inPost(app, "Loved the massage today, thank you Maya!", "user_name").performClick();
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("User account"));
        app.click("send_message_button");
        assertTrue(app.texts(), app.texts().contains("Coming to the concert?"));
    }

    @Test
    public void chatRoomSendsAndReceivesThenSearchFindsAnotherUser() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        AccountJobTest.signIn(app, "demo1234");
        app.drawer("Chat");
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("Support"));
        app.click("Dana Levi");
        assertTrue(app.texts(), app.texts().contains("Coming to the concert?") && app.texts().contains("Dana Levi"));
        app.type("message_et", "Hello Dana from Substance");
        app.click("send_message_button");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Hello Dana from Substance"));
        assertTrue(FeedJobTest.get("dev/state?of=messages").contains("Hello Dana from Substance"));
        // Sends a message from user 3 to user 1, the demo user, through the dev chat endpoint. The
        // open room must show it after the wait.
        FeedJobTest.post("dev/chat/send?from=3&to=1", "See you at the concert");
        app.settle(2500);
        assertTrue(app.texts(), app.texts().contains("See you at the concert"));
        app.back();
        // The user search lists matches under "Other users".
        app.click("menu_item_search_user");
        app.type("animated_search_edit", "Omer");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Other users") && app.texts().contains("Omer Cohen"));
    }

    @Test
    public void eventsListDetailsAttendThenCancel() throws Exception {
        AppDriver app = substance("SUBSTANCE");
        // In the SUBSTANCE drawer the profile is reached through the user_profile entry, and
        // sign-in starts there.
        app.drawer("user_profile");
        AccountJobTest.signInFromProfile(app, "demo1234");
        app.drawer("Events");
        assertTrue(app.texts(), app.texts().contains("Summer concert") && app.texts().contains("Pizza workshop"));
        app.click("Pizza workshop");
        assertTrue(app.texts(), app.texts().contains("Make your own dough. 8 places.") && app.texts().contains("Attend"));
        app.click("container_attend");
        assertTrue(app.texts(), app.texts().contains("Attending"));
        // The workshop is seeded with subscribers 3 and 4. Attending appends the demo user, 1, and
        // cancelling removes it, so the list must read [3,4,1] and then [3,4].
        assertTrue(workshop(), workshop().contains("\"@subscribers\":[3,4,1]"));
        app.click("container_attend"); // cancelled again, as seeded
        assertTrue(app.texts(), !app.texts().contains("Attending"));
        assertTrue(workshop(), workshop().contains("\"@subscribers\":[3,4]"));
        app.back();
        app.click("menu_item_events_calendar");
        // The seeded events lie on other days than today: the empty day's image.
        assertTrue(app.texts(), app.texts().contains("Calendar") && app.find("empty_view") != null
                && !app.texts().contains("Sign in")); // the activity's title, set by the sign-in screen
    }

    private static String workshop() throws Exception {
        // Cuts the Pizza workshop record out of the events JSON. (?s) lets . cross line breaks,
        // and the lazy .*? stops at the first closing bracket after the name. That bracket ends
        // the subscribers array only while no other array lies between them.
        return FeedJobTest.get("dev/state?of=events").replaceAll("(?s).*(\"name\":\"Pizza workshop\".*?\\]).*", "$1");
    }

    @Test
    public void editProfileRefusesAWrongPhoneThenKeepsANewAddress() throws Exception {
        AppDriver app = substance("SUBSTANCE");
        app.drawer("user_profile");
        AccountJobTest.signInFromProfile(app, "demo1234");
        app.drawer("user_profile");
        editAddress(app, "call me", "2 Oak Avenue");
        // A phone number with letters is refused with an error on the field, and nothing is saved:
        // the backend still holds the seeded address.
        assertEquals("Please enter a valid phone number", String.valueOf(((EditText) app.find("phone_number")).getError()));
        assertTrue(FeedJobTest.get("dev/state?of=users").contains("1 Elm Street"));
        // The address typed in editAddress is still in its field, so only the phone is corrected
        // before saving again.
        app.type("phone_number", "+1 555 0123");
        app.click("save_account");
        app.settle(1500);
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), app.texts().contains("2 Oak Avenue") && app.texts().contains("Alex Demo"));
        assertTrue(FeedJobTest.get("dev/state?of=users").contains("2 Oak Avenue"));
        editAddress(app, "+1 555 0123", "1 Elm Street"); // back as seeded, which other tests read
        assertTrue(FeedJobTest.get("dev/state?of=users").contains("1 Elm Street"));
    }

    private static Object shownFragment(AppDriver app, String tag) {
        // Looks the fragment up by tag in the top activity's support fragment manager; the result
        // is null when no fragment with that tag is added.
        return ((AppCompatActivity) app.top().get()).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void editAddress(AppDriver app, String phone, String address) throws Exception {
        // Edit is a toolbar menu item, so it is clicked through the activity's shadow by its
        // resource id instead of a view.
        shadowOf(app.top().get()).clickMenuItem(FeedJobTest.id(app, "menu_item_edit"));
        app.settle(1500);
        app.type("phone_number", phone);
        app.type("address_et", address);
        app.click("save_account");
        app.settle(1500);
    }

    @Test
    public void loginPopupSignsIn() throws Exception {
        Backend.start();
        // Turns the auth popup on for this test only; restoreBackend turns it off again.
        FeedJobTest.post("dev/config", "{\"isAuthPopupEnable\": true}");
        AppDriver app = substance("ESSENTIAL");
        // Moves the main looper 21 seconds forward, so tasks scheduled within that time have run,
        // the popup's among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        app.settle(1000);
        assertTrue(shownFragment(app, BaseLoginDialogFragment.TAG) instanceof SubstanceLoginDialogFragment);
        AccountJobTest.signInOnTheDialog(app);
        // A successful sign-in must close the login dialog.
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
        app.drawer("My account");
        assertTrue(app.texts(), app.texts().contains("Alex Demo") && app.texts().contains("Purchases"));
    }

    @Test
    public void aNewPostOfAUserWithoutNameAndPhoneAsksForThemFirst() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        app.drawer("My account");
        // An account fresh from sign-up has no name or phone yet, which is what makes the post ask
        // for them.
        signUp(app, "nameless@app11508.example");
        app.drawer("News");
        app.click("menu_item_add_feed");
        app.type("commentText", "My first Substance post");
        app.click("sendImage");
        // Sending asks for the missing data in Substance's user data dialog first. After done, the
        // post goes out under the new name.
        assertTrue(shownFragment(app, "UserDataInputDialog") instanceof SubstanceUserDataInputDialog);
        app.type("first_name_edit", "Nora");
        app.type("last_name_edit", "Nameless");
        app.type("phone_edit", "+1 555 0199");
        app.click("done");
        app.settle(3000);
        assertEquals("Post published", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), app.texts().contains("My first Substance post") && app.texts().contains("Nora Nameless"));
        String users = FeedJobTest.get("dev/state?of=users");
        assertTrue(users, users.contains("\"firstName\":\"Nora\"") && users.contains("+1 555 0199"));
        // The post is deleted so the feed stays as seeded for other tests.
        FeedJobTest.deletePost(app, "My first Substance post");
    }
}
