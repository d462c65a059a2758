/*
 * Checks the gallery's albums, an album's files and the file pager, where likes, shares and
 * comments made in the app are compared with what the backend reports. Likes are read back from
 * v2/AlbumFiles for album 1 and shares from the albumFiles dev state through shares, so the test
 * relies on ids 5 and 4 being the pictures of Our place. The signed-out test checks only that a
 * like ends on a sign-in or sign-up screen.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The gallery: albums, the files of one album, and the pager where a file is liked, shared and commented. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class GalleryJobTest {
    @Test
    public void albumsShowAndAnAlbumOpens() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Gallery");
        app.settle(2000);
        String screen = app.texts();
        assertTrue(screen, screen.contains("Our place") && screen.contains("Trips") && screen.contains("Parties"));
        app.click("Trips");
        app.settle(2000);
        // The album opened if at least one file's image view is found.
        assertTrue(app.texts(), app.find("imageView") != null);
    }

    @Test
    public void likeShareAndCommentInThePagerAreKeptByTheBackend() throws Exception {
        AppDriver app = FeedJobTest.signedIn();
        app.drawer("Gallery");
        app.settle(2000);
        app.click("Our place");
        app.settle(2000);
        app.click("imageView");
        app.settle(2000);
        // The likes text starts with the number and a space, so for 3 likes the first part, 3, is
        // parsed.
        int before = Integer.parseInt(((TextView) app.find("likesCount")).getText().toString().split(" ")[0]);
        app.click("likeLayout");
        app.settle(1500);
        int shown = Integer.parseInt(((TextView) app.find("likesCount")).getText().toString().split(" ")[0]);
        assertEquals(before + 1, shown);
        int kept = -1;
        // Finds file 5 in the data array; kept stays -1 if it is missing, which then fails the
        // comparison.
        for (JsonElement f : JsonParser.parseString(FeedJobTest.get("v2/AlbumFiles?albumId=1")).getAsJsonObject()
                .getAsJsonArray("data")) {
            if (f.getAsJsonObject().get("id").getAsInt() == 5) kept = f.getAsJsonObject().get("amount_of_likes").getAsInt();
        }
        assertEquals(shown, kept);

        // Shares are counted right before the click, so the check holds whatever count the backend
        // had before.
        int sharedBefore = shares(5);
        app.click("shareLayout");
        app.settle(2000);
        Intent send = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(sharedBefore + 1, shares(5));

        app.click("commentsLayout");
        app.settle(2000);
        app.type("commentText", "A comment on the picture");
        app.click("post_comment");
        app.settle(1500);
        // The comment must be stored under file 5's comments, the picture the pager was opened on.
        assertTrue(FeedJobTest.get("AlbumFile/Comments/5").contains("A comment on the picture"));
        assertTrue(app.texts(), app.texts().contains("A comment on the picture")); // shown at once
        app.click("photo"); // the picture above the comments, full screen
        assertNotNull(app.texts(), app.find("touchImage"));

        app.back();
        app.back();
        // Scrolls the pager's recycler to the item matching 1, which is the file with id 4.
        app.scroll("recycler", "1"); // the album's other picture
        sharedBefore = shares(4);
        app.click("shareLayout");
        assertEquals(sharedBefore + 1, shares(4));
        app.click("commentsLayout");
        app.click("photo"); // the second picture's, not the album's first
        // The full-screen activity gets the image name through IMAGE_NAME_EXTRA; it must be the
        // second picture's, so the comments screen keeps the file it was opened for.
        assertEquals("gallery_city.png", app.top().get().getIntent().getStringExtra("IMAGE_NAME_EXTRA"));
    }

    @Test
    public void aLikeSignedOutInThePagerLeadsToSignIn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Gallery");
        app.click("Our place");
        app.click("recycler", 0);
        app.click("likeLayout");
        app.settle(2000); // the like animation ends after the pager has gone
        assertNotNull(app.texts(), app.find("goToSignInBtn") != null ? app.find("goToSignInBtn") : app.find("sign_up_btn"));
    }

    /** How often the backend counted the file as shared. */
    static int shares(int fileId) throws Exception {
        for (JsonElement f : JsonParser.parseString(FeedJobTest.get("dev/state?of=albumFiles")).getAsJsonArray()) {
            JsonObject o = f.getAsJsonObject();
            // A missing @amountOfShares counts as 0, while -1 means the file id is not in the
            // state at all.
            if (o.get("id").getAsInt() == fileId) return o.has("@amountOfShares") ? o.get("@amountOfShares").getAsInt() : 0;
        }
        return -1;
    }
}
