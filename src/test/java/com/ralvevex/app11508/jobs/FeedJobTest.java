package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertTrue;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The news feed, the first screen of the seeded app's menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class FeedJobTest {
    @Test
    public void startShowsTheFeedFromTheBackend() throws Exception {
        AppDriver app = AppDriver.launch();
        app.settle(3000);
        String screen = app.texts();
        assertTrue(screen, screen.contains("First post from the demo account."));
    }
}
