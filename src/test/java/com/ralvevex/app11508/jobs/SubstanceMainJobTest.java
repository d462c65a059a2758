package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The Substance main and login templates: account, my profile, chat, events. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class SubstanceMainJobTest {
    @After
    public void restoreBackend() throws Exception {
        ShellJobTest.restoreStyle();
    }

    private static AppDriver substance(String menuStyle) throws Exception {
        return ShellJobTest.launchWith("dev/style?style=SUBSTANCE&menuStyle=" + menuStyle);
    }

    /** Clicks the list row around the view with this id name that shows this text. */
    private static void clickRow(AppDriver app, String idName, String text) throws Exception {
        View v = find(app.root(), FeedJobTest.id(app, idName), text);
        if (v == null) throw new AssertionError("no " + idName + " " + text + "\n" + app.texts());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle(1500);
    }

    private static View find(View v, int id, String text) {
        if (!v.isShown()) return null;
        if (v.getId() == id && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id, text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void signInRefusesAWrongPasswordThenForgotPasswordThenSignUp() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        AccountJobTest.signIn(app, "wrongpass");
        assertEquals("The user name or password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNotNull(app.texts(), app.find("login_btn"));
        app.click("forgot_password_tv");
        app.type("emailEdit", "demo@app11508.example");
        app.click("forgotPasswordBtn");
        app.settle(1500);
        assertEquals("We have sent you a new password by email", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedJobTest.get("dev/mail?to=demo@app11508.example").contains("Reset your password"));
        app.click("goToSignUpBtn"); // back on sign-in, which leads to sign-up
        app.type("sign_up_email_edit", "substance@app11508.example");
        app.type("sign_up_password_edit", "secret12");
        app.type("confirm_password_edit", "secret12");
        app.click("signUpBtn");
        app.settle(2000);
        FeedJobTest.menu(app, "My account");
        assertTrue(app.texts(), app.texts().contains("substance@app11508.example") && app.texts().contains("Wishes"));
        assertTrue(FeedJobTest.get("dev/state?of=users").contains("substance@app11508.example"));
    }

    @Test
    public void myProfileTabsOpenAPurchaseAndAnAppointmentThenAnotherUsersProfile() throws Exception {
        AppDriver app = substance("ESSENTIAL");
        AccountJobTest.signIn(app, "demo1234");
        FeedJobTest.menu(app, "My account");
        String screen = app.texts();
        assertTrue(screen, screen.contains("Alex Demo") && screen.contains("1 Elm Street")
                && screen.contains("First post from the demo account."));
        app.click("Purchases");
        clickRow(app, "purchase_id", "1");
        assertTrue(app.texts(), app.texts().contains("Your purchase") && app.texts().contains("Build-your-own pizza"));
        app.back();
        app.click("Appointments");
        clickRow(app, "booking_id_tv", "1");
        assertTrue(app.texts(), app.texts().contains("Haircut, 45min") && app.texts().contains("Noa"));
        app.back();
        app.click("Wishes");
        assertTrue(app.texts(), app.texts().contains("Warm hoodie"));
        FeedJobTest.menu(app, "News");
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
        FeedJobTest.menu(app, "Chat");
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("Support"));
        app.click("Dana Levi");
        assertTrue(app.texts(), app.texts().contains("Coming to the concert?"));
        app.type("message_et", "Hello Dana from Substance");
        app.click("send_message_button");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Hello Dana from Substance"));
        assertTrue(FeedJobTest.get("dev/state?of=messages").contains("Hello Dana from Substance"));
        FeedJobTest.post("dev/chat/send?from=3&to=1", "See you at the concert");
        app.settle(2500);
        assertTrue(app.texts(), app.texts().contains("See you at the concert"));
        app.back();
        app.click("menu_item_search_user");
        app.type("animated_search_edit", "Omer");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Other users") && app.texts().contains("Omer Cohen"));
    }

    @Test
    public void eventsListDetailsAttendThenCancel() throws Exception {
        AppDriver app = substance("SUBSTANCE");
        ShellJobTest.drawer(app, "user_profile");
        AccountJobTest.signInFromProfile(app, "demo1234");
        ShellJobTest.drawer(app, "Events");
        assertTrue(app.texts(), app.texts().contains("Summer concert") && app.texts().contains("Pizza workshop"));
        app.click("Pizza workshop");
        assertTrue(app.texts(), app.texts().contains("Make your own dough. 8 places.") && app.texts().contains("Attend"));
        app.click("container_attend");
        assertTrue(app.texts(), app.texts().contains("Attending"));
        assertTrue(workshop(), workshop().contains("\"@subscribers\":[3,4,1]"));
        app.click("container_attend"); // cancelled again, as seeded
        assertTrue(app.texts(), !app.texts().contains("Attending"));
        assertTrue(workshop(), workshop().contains("\"@subscribers\":[3,4]"));
    }

    private static String workshop() throws Exception {
        return FeedJobTest.get("dev/state?of=events").replaceAll("(?s).*(\"name\":\"Pizza workshop\".*?\\]).*", "$1");
    }
}
