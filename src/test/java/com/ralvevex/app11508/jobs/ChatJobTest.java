/*
 * Drives the chat section as the signed-in demo user and injects traffic from other users through
 * the backend's dev/chat/send path, so that incoming messages and notifications can be checked.
 * devSend posts a text as if sent from one user id to another, reusing FeedJobTest.post, and
 * supportRoom opens the support room from the drawer. One test also registers a fresh client over
 * HTTP and points its profile picture at an image name, then reads the notifications that
 * Robolectric's NotificationManager shadow holds. Attachments are checked through the backend's
 * messages state rather than on screen.
 */
package com.ralvevex.app11508.jobs;

import android.app.Notification;
import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Chat: the conversations, the support room (send and receive over the hub), search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ChatJobTest {
    private static void devSend(int from, int to, String text) throws Exception {
        // from and to go into the query string unencoded, and the text is sent as the raw POST
        // body.
        FeedJobTest.post("dev/chat/send?from=" + from + "&to=" + to, text);
    }

    /** Opens the support room from the chat section. */
    static void supportRoom(AppDriver app) throws Exception {
        app.drawer("Chat");
        // The support room is reached through a menu item of the chat screen, so the caller must
        // already be signed in.
        app.click("menu_item_chat_with_admin");
    }

    @Test
    public void supportChatSendsAndReceivesOverTheHub() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Chat");
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("Support"));
        app.click("menu_item_chat_with_admin");
        app.click("send_message_button");
        // An empty message is turned down with a toast before anything is sent.
        assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
        app.type("message_et", "Hello support from the job test");
        app.click("send_message_button");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Hello support from the job test"));
        for (int i = 1; i <= 10; i++) devSend(2, 1, "Note " + i); // more than a screenful
        devSend(2, 1, "Your T-shirt is ready");
        // This wait has to cover all eleven messages arriving over the hub; only the last one is
        // asserted.
        app.settle(2500);
        assertTrue(app.texts(), app.texts().contains("Your T-shirt is ready"));
        // Out of the room, a message from a client whose photo can't be loaded is still notified.
        app.back();
        // Registers a new client through the job-test register path and keeps its access token,
        // which is then sent as the Bearer token for the profile update.
        String token = JsonParser.parseString(FeedJobTest.post("account/register/job-test",
                "email=nophoto@app11508.example&Password=secret12")).getAsJsonObject().get("access_token").getAsString();
        // The profile update is a PUT with a JSON body, which FeedJobTest.post cannot send, so the
        // connection is built by hand.
        HttpURLConnection profile = (HttpURLConnection) new URL(System.getProperty("app.backend.url") + "Client/AppProfile").openConnection();
        profile.setRequestMethod("PUT");
        profile.setDoOutput(true);
        profile.setRequestProperty("Authorization", "Bearer " + token);
        profile.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = profile.getOutputStream()) {
            out.write("{\"imageName\": \"gone.png\"}".getBytes(StandardCharsets.UTF_8));
        }
        // The update must succeed before the message is sent, or the client's photo would not be
        // set.
        assertEquals(200, profile.getResponseCode());
        JsonArray users = JsonParser.parseString(FeedJobTest.get("dev/state?of=users")).getAsJsonArray();
        // The new client is taken to be the last entry in the users state, so this relies on
        // registration appending it.
        devSend(users.get(users.size() - 1).getAsJsonObject().get("id").getAsInt(), 1, "Hello from a new client");
        app.settle(2500);
        String shown = "";
        // The text of every active notification is joined, one per line, so the assertion message
        // lists them all if the expected one is missing.
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications()) {
            shown += posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) + "\n";
        }
        assertTrue(shown, shown.contains("Hello from a new client"));
    }

    @Test
    public void aPickedPictureAndFileAreSentInTheRoom() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        supportRoom(app);
        File notes = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        // The file is written into the app's cache dir so that pick can hand its path to the app.
        Files.write(notes.toPath(), "Opening hours".getBytes(StandardCharsets.UTF_8));
        app.click("add_attachment_button");
        app.click("pick_file");
        app.pick(notes.getPath());
        app.click("add_attachment_button");
        // UtilityJobTest.pick supplies the image; the messages state must then hold both display
        // names, notes.txt from the file and picked.png from that helper.
        UtilityJobTest.pick(app, "pick_image");
        String sent = FeedJobTest.get("dev/state?of=messages");
        assertTrue(sent, sent.contains("\"displayName\":\"notes.txt\"") && sent.contains("\"displayName\":\"picked.png\""));
    }

    @Test
    public void sendingSignedOutLeadsToSignIn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.click("Alex Demo"); // a post's author
        app.click("Send message");
        app.type("message_et", "Hello while signed out");
        app.click("send_message_button");
        app.settle(1500);
        // Signed out, sending ends on the sign-up form, found by its sign_up_btn.
        assertNotNull(app.texts(), app.find("sign_up_btn"));
    }

    @Test
    public void searchFindsConversationsAndOtherUsers() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Chat");
        app.click("menu_item_search_user");
        app.type("animated_search_edit", "Da");
        app.settle(1500);
        // Each query replaces the search text, and the settle after it leaves time for the results
        // to update.
        assertTrue(app.texts(), app.texts().contains("Dana Levi"));
        app.type("animated_search_edit", "Omer");
        app.settle(1500);
        // For Omer, the results must show an Other users heading along with his name.
        assertTrue(app.texts(), app.texts().contains("Other users") && app.texts().contains("Omer Cohen"));
        app.type("animated_search_edit", "zzz");
        app.settle(1500);
        // A query matching nobody shows the empty-results text, not an empty list.
        assertTrue(app.texts(), app.texts().contains("No results found"));
    }
}
