/*
 * Runs the feed and gallery jobs once for each template style in STYLES, launching the app anew
 * through signedIn on every pass and driving it by view id names and visible texts. Each test
 * checks the screen and also what the backend holds, reading raw JSON through get and, for likes,
 * the dev state parsed by likedBy. restoreBackend resets the style after every test. The sign-in
 * token in the default shared preferences is not reset, so the second style reuses the first
 * style's session. The new post is deleted again at the end of its pass, so the feed is back as
 * seeded.
 */
package com.ralvevex.app11508.jobs;

import static com.ralvevex.app11508.jobs.FeedJobTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.ralvevex.app11508.dev.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The feed and the gallery in the Substance and Violet template styles: new post, comments, album to pager. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StyledFeedJobTest {
    /**
     * Order matters here: the first pass signs in and the second finds the token already stored.
     * Branches below compare only against the literal "SUBSTANCE", so any other entry takes the
     * Violet path.
     */
    private static final String[] STYLES = {"SUBSTANCE", "VIOLET_DREAMS"};

    /**
     * JUnit runs this after failing tests too, so a test that switched the style never leaves the
     * next test on it.
     */
    @After
    public void restoreBackend() throws Exception {
        ShellJobTest.restoreStyle();
    }

    /** Launches the app in this template style with the Essential drawer, the demo user signed in (kept from the style before). */
    static AppDriver signedIn(String style) throws Exception {
        // The query string picks both the template style and the ESSENTIAL drawer before the
        // launch.
        AppDriver app = ShellJobTest.launchWith("dev/style?style=" + style + "&menuStyle=ESSENTIAL");
        // Signs in only when no access token is stored, so on the second style the first pass's
        // token is found and the sign-in screen is skipped.
        if (!PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .contains("com.ralvevex.app11508::ACCESS_TOKEN_PREF")) AccountJobTest.signIn(app, "demo1234");
        return app;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void newPostWithAPictureIsShownInTheFeedAndKept() throws Exception {
        for (String style : STYLES) {
            AppDriver app = signedIn(style);
            app.drawer("News");
            app.click("menu_item_add_feed");
            // Only Substance is checked for refusing an empty post: sending before any text is
            // typed must show this toast.
            if (style.equals("SUBSTANCE")) {
                app.click("sendImage");
                assertEquals("Please type a comment", ShadowToast.getTextOfLatestToast());
            }
            String text = "A " + style + " post from the job test";
            // The picked picture goes through the crop screen before the text is typed, so the
            // published post carries both an image and a comment.
            UtilityJobTest.pick(app, "pickPhotos");
            app.click("crop");
            app.click("done");
            app.type("commentText", text);
            app.click("sendImage");
            app.settle(3000);
            assertEquals("Post published", ShadowToast.getTextOfLatestToast());
            // After publishing, the composer's text field must be gone and the new text must be in
            // the feed. The screen texts go into the message so a failure shows what was on
            // screen.
            assertTrue(style + app.texts(), app.find("commentText") == null && app.texts().contains(text));
            // The backend's feed page must hold the post now and must lose it after the deletion,
            // so each pass leaves the feed as it found it.
            assertTrue(style, get("v2/Feed/App/Pagination").contains(text));
            deletePost(app, style, text);
            assertTrue(style, !get("v2/Feed/App/Pagination").contains(text));
        }
    }

    /** The author deletes a post through its menu: Substance's popup menu, Violet's popup window. */
    private static void deletePost(AppDriver app, String style, String text) throws Exception {
        // Substance reuses FeedJobTest's helper. Violet's menu opens from the post's own
        // menu_button and is confirmed with the dialog's positive button, button1.
        if (style.equals("SUBSTANCE")) {
            FeedJobTest.deletePost(app, text);
            return;
        }
        FeedJobTest.inPost(app, text, "menu_button").performClick();
        app.settle(500);
        app.click("menu_item_delete");
        app.click("button1");
        app.settle(2000);
    }

    @Test
    public void commentsOfAPostShowTheSentOne() throws Exception {
        for (String style : STYLES) {
            AppDriver app = signedIn(style);
            app.drawer("News");
            // Opens the seeded welcome post's comments by its comment count; the backend check
            // below reads the comments of feed 1 for it.
            FeedJobTest.inPost(app, "Welcome to Studio 11508! Shop, book a visit, join our events.", "comments_count").performClick();
            app.settle(2000);
            assertTrue(style + app.texts(), app.texts().contains("Looks good.")); // the newest, above the field
            String text = "A " + style + " comment from the job test";
            app.type("commentText", text);
            app.click("post_comment");
            app.settle(1500);
            assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
            assertTrue(style + app.texts(), app.texts().contains(text)); // shown at once
            assertTrue(style, get("Feed/1/CommentsPaginated").contains(text));
        }
    }

    /** Signed in, the first picture of the album "Our place" in the template's pager. */
    private static AppDriver pictureOfOurPlace(String style) throws Exception {
        AppDriver app = signedIn(style);
        app.drawer("Gallery");
        app.click("Our place");
        app.settle(2000);
        app.click("imageView");
        app.settle(2000);
        return app;
    }

    @Test
    public void galleryAlbumFilesPagerThenAComment() throws Exception {
        for (String style : STYLES) {
            AppDriver app = pictureOfOurPlace(style);
            // Both template pagers must show the zoomable picture and a likes count before the
            // comments are opened.
            assertTrue(style + app.texts(), app.find("touchImage") != null && app.find("likesCount") != null);
            app.click("commentsLayout");
            app.settle(2000);
            String text = "A " + style + " comment on the picture";
            app.type("commentText", text);
            app.click("post_comment");
            app.settle(1500);
            assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
            // The comment is checked after leaving and reopening the comments screen, so it must
            // come back on reload, not only from the screen it was typed on.
            app.back();
            app.click("commentsLayout");
            app.settle(2000);
            assertTrue(style + app.texts(), app.texts().contains(text));
            // AlbumFile 5 is the picture opened by pictureOfOurPlace; the like and share checks
            // below use the same id.
            assertTrue(style, get("AlbumFile/Comments/5").contains(text));
        }
    }

    @Test
    public void feedPostIsLikedAndSharedAndEveryKindOfPostShows() throws Exception {
        String welcome = "Welcome to Studio 11508! Shop, book a visit, join our events.";
        for (String style : STYLES) {
            AppDriver app = signedIn(style);
            app.drawer("News");
            // The count is read before the click. Earlier runs may have left the post liked, so
            // the expected change comes from the backend: one less if liked, one more if not. For
            // example, 3 with no like expects "4".
            int before = Integer.parseInt(((TextView) FeedJobTest.inPost(app, welcome, "likes_count")).getText().toString());
            boolean liked = likedBy("feeds", 1, 1);
            FeedJobTest.inPost(app, welcome, "like_button").performClick();
            app.settle(2000);
            assertEquals(style, String.valueOf(before + (liked ? -1 : 1)),
                    ((TextView) FeedJobTest.inPost(app, welcome, "likes_count")).getText().toString());
            // After the click, the backend's like state for user 1 on feed 1 must have flipped.
            assertEquals(style, !liked, likedBy("feeds", 1, 1));
            FeedJobTest.inPost(app, welcome, "share_button").performClick();
            app.settle(3000);
            // The share goes out as a chooser, the first intent recorded in app.outside. The
            // actual send intent is carried in the chooser's EXTRA_INTENT.
            Intent send = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(style, Intent.ACTION_SEND, send.getAction());
            assertTrue(style + send.getType(), send.getType().startsWith("image/") && send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
            // the coupon, event, booking and product posts, as the feed scrolls down to them
            for (String kind : new String[]{"10% off the whole shop", "Live music in the yard. Free entry.", "Haircut", "Classic T-shirt"}) {
                assertTrue(style + kind, FeedJobTest.inPost(app, kind, "share_button").isShown());
            }
        }
    }

    @Test
    public void galleryPictureIsLikedAndShared() throws Exception {
        for (String style : STYLES) {
            AppDriver app = pictureOfOurPlace(style);
            // Violet's label has a word after the number, so only the part before the first space
            // is parsed: "4 likes" gives 4.
            int before = Integer.parseInt(((TextView) app.find("likesCount")).getText().toString().split(" ")[0]);
            boolean liked = likedBy("albumFiles", 5, 1);
            app.click("likeLayout");
            app.settle(1500);
            int n = before + (liked ? -1 : 1);
            // Substance shows the bare number and Violet adds the word: n of 1 gives "1 like", n
            // of 2 gives "2 likes".
            String shown = style.equals("SUBSTANCE") ? String.valueOf(n) : n + (n == 1 ? " like" : " likes");
            assertEquals(style, shown, ((TextView) app.find("likesCount")).getText().toString());
            assertEquals(style, !liked, likedBy("albumFiles", 5, 1));
            // The share count is read before the click so the test can assert an increase of
            // exactly one.
            int shares = GalleryJobTest.shares(5);
            app.click("shareLayout");
            app.settle(2000);
            Intent send = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(style, Intent.ACTION_SEND, send.getAction());
            assertEquals(style, shares + 1, GalleryJobTest.shares(5));
        }
    }

    /** Whether the stand-in keeps this user among the likers of the record (a post, a gallery file). */
    private static boolean likedBy(String of, int id, int userId) throws Exception {
        // Walks the array of records of this kind, skipping ids that differ. The first record with
        // this id decides by scanning its @likes user ids. An id with no record fails the test
        // instead of returning false.
        for (JsonElement o : JsonParser.parseString(get("dev/state?of=" + of)).getAsJsonArray()) {
            if (o.getAsJsonObject().get("id").getAsInt() != id) continue;
            for (JsonElement u : o.getAsJsonObject().getAsJsonArray("@likes")) if (u.getAsInt() == userId) return true;
            return false;
        }
        throw new AssertionError("no " + of + " " + id);
    }
}
