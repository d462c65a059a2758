package com.ralvevex.app11508.jobs;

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
        FeedJobTest.post("dev/chat/send?from=" + from + "&to=" + to, text);
    }

    @Test
    public void supportChatSendsAndReceivesOverTheHub() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        FeedJobTest.menu(app, "Chat");
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("Support"));
        app.click("menu_item_chat_with_admin");
        app.click("send_message_button");
        assertEquals("Please type a message", ShadowToast.getTextOfLatestToast());
        app.type("message_et", "Hello support from the job test");
        app.click("send_message_button");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Hello support from the job test"));
        devSend(2, 1, "Your T-shirt is ready");
        app.settle(2500);
        assertTrue(app.texts(), app.texts().contains("Your T-shirt is ready"));
    }

    @Test
    public void searchFindsConversationsAndOtherUsers() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        FeedJobTest.menu(app, "Chat");
        app.click("menu_item_search_user");
        app.type("animated_search_edit", "Da");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Dana Levi"));
        app.type("animated_search_edit", "Omer");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Other users") && app.texts().contains("Omer Cohen"));
        app.type("animated_search_edit", "zzz");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("No results found"));
    }
}
