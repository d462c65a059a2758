/*
 * Tests the news feed against the backend and holds the helpers the other job tests share:
 * signedIn, deletePost, inPost, id, get and post. inPost finds a post by its visible text,
 * scrolling the feed's recycler when needed, then walks up from that text through its parents
 * until one of them contains the view with the wanted id name; this is how a given post's buttons
 * are reached. get and post call the backend at the app.backend.url system property directly, so
 * tests can check what the backend stored after the app acted.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

/** The news feed, the first screen of the seeded app's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedJobTest {
    @Test
    public void startShowsTheFeedFromTheBackend() throws Exception {
        AppDriver app = AppDriver.launch();
        app.settle(3000);
        String screen = app.texts();
        // The feed text comes from the backend, so this passes only once the first page has loaded
        // within the 3000 ms settle.
        assertTrue(screen, screen.contains("First post from the demo account."));
    }

    @Test
    public void newPostAppearsInTheFeed() throws Exception {
        AppDriver app = signedIn();
        app.click("newPostButton");
        app.click("sendImage");
        // An empty post is turned down with a toast before any request.
        assertEquals("Please type a comment", ShadowToast.getTextOfLatestToast());
        app.type("commentText", "Hello from the job test");
        app.click("sendImage");
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Hello from the job test"));
        // The new post must be in the backend's feed pagination as well as on screen.
        assertTrue(get("v2/Feed/App/Pagination").contains("Hello from the job test"));
        // postMenu finds the menu by the post's text, so the edit goes to the post just created,
        // and so does the delete after it.
        postMenu(app, "Hello from the job test", "menu_item_edit");
        app.type("commentText", "Hello again from the job test");
        app.click("sendImage");
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Hello again from the job test"));
        assertTrue(get("v2/Feed/App/Pagination").contains("Hello again from the job test"));
        deletePost(app, "Hello again from the job test");
        assertTrue(!get("v2/Feed/App/Pagination").contains("Hello again from the job test"));
    }

    @Test
    public void aPostIsSharedAndItsImageOpensFullScreen() throws Exception {
        AppDriver app = AppDriver.launch();
        String text = "Welcome to Studio 11508! Shop, book a visit, join our events.";
        inPost(app, text, "share_button").performClick();
        app.settle(3000);
        Intent send = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share must carry an image: a MIME type starting with image/ and a stream extra.
        assertTrue(send.getType(), send.getType().startsWith("image/") && send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        inPost(app, text, "photo").performClick();
        app.settle(2000);
        assertEquals("FullscreenImageActivity", app.top().get().getClass().getSimpleName());
        assertNotNull(((ImageView) app.find("touchImage")).getDrawable());
    }

    @Test
    public void commentsShowAndTakeANewOne() throws Exception {
        AppDriver app = signedIn();
        inPost(app, "Welcome to Studio 11508! Shop, book a visit, join our events.", "comments_count").performClick();
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Great to have an app!") && app.texts().contains("Looks good."));
        app.type("commentText", "A comment from the job test");
        app.click("post_comment");
        app.settle(1500);
        // The comment is looked up under post 1's comments, which the test expects to be the
        // welcome post commented on above.
        assertTrue(get("Feed/1/CommentsPaginated").contains("A comment from the job test"));
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likersOfAPostAreListed() throws Exception {
        AppDriver app = AppDriver.launch();
        inPost(app, "Loved the massage today, thank you Maya!", "likes_count").performClick();
        app.settle(2000);
        String screen = app.texts();
        assertTrue(screen, screen.contains("Alex Demo") && screen.contains("Omer Cohen"));
    }

    @Test
    public void reportAPostNeedsAReason() throws Exception {
        AppDriver app = signedIn();
        postMenu(app, "Loved the massage today, thank you Maya!", "menu_item_report");
        app.click("reportButton");
        assertEquals("Please choose a reason", ShadowToast.getTextOfLatestToast());
        String before = get("dev/state");
        app.click("reportOption2");
        app.click("reportButton");
        app.settle(3000);
        assertEquals("Post reported", ShadowToast.getTextOfLatestToast());
        // The whole dev/state answer is compared before and after, so any change in backend state
        // counts as the report having been stored.
        assertTrue(get("dev/state"), !before.equals(get("dev/state")));
    }

    /** Signs the demo user in through My account, then goes back to the feed. */
    static AppDriver signedIn() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        // Returns to News because the sign-in helper leaves the app on the profile screen.
        app.drawer("News");
        return app;
    }

    /** Picks an item of a post's menu. */
    private static void postMenu(AppDriver app, String text, String item) throws Exception {
        inPost(app, text, "menu_button").performClick();
        // The short settle lets the post's menu open before the item is clicked.
        app.settle(500);
        app.click(item);
    }

    /** The author deletes a post: its menu, Delete, then the confirmation. */
    static void deletePost(AppDriver app, String text) throws Exception {
        postMenu(app, text, "menu_item_delete");
        // button1 is the standard id of an alert dialog's positive button, here the delete
        // confirmation.
        app.click("button1");
        app.settle(500);
    }

    static int id(AppDriver app, String name) {
        // getIdentifier looks the name up among the id resources of the app's package and returns
        // 0 when there is none.
        return app.root().getResources().getIdentifier(name, "id", app.root().getContext().getPackageName());
    }

    /** The view with this id name inside the feed item that shows this text. */
    static View inPost(AppDriver app, String text, String idName) throws Exception {
        View v = app.find(text);
        // Tries up to eight scrolls of 400 px each, at most 3200 px down the feed, and stops as
        // soon as the text is found.
        for (int i = 0; v == null && i < 8; i++) {
            ((ViewGroup) app.find("recycler")).scrollBy(0, 400);
            app.settle(300);
            v = app.find(text);
        }
        // The message carries the screen text, so a failure shows what was on screen instead of
        // the post.
        if (v == null) throw new AssertionError("no post " + text + "\n" + app.texts());
        // The closest ancestor that holds a view with the id is used, which keeps the match inside
        // the post showing the text as long as that post's item has such a view.
        while (v.getParent() instanceof ViewGroup) {
            v = (View) v.getParent();
            View inner = v.findViewById(id(app, idName));
            if (inner != null) return inner;
        }
        throw new AssertionError("no " + idName + " near " + text);
    }

    /** What the backend stand-in now answers at this path. */
    static String get(String path) throws Exception {
        try (InputStream in = new URL(System.getProperty("app.backend.url") + path).openStream()) {
            // A Scanner with the \A delimiter reads the whole stream as one token; on an empty
            // body next() throws NoSuchElementException.
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Posts to the backend stand-in and returns its answer. */
    static String post(String path, String body) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(System.getProperty("app.backend.url") + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (java.io.OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // getInputStream throws an IOException for error statuses, so a failed post shows up as a
        // test error rather than a returned body.
        try (InputStream in = c.getInputStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
