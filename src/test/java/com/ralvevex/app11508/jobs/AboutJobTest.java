/*
 * Drives the launched app through the drawer into the About us, Our story and Menu card screens,
 * and checks what each one shows against the seeded backend data. Each test starts from a fresh
 * AppDriver launch, moves with drawer and click, waits with settle, then reads the screen text, a
 * found view or the activity on top. The terms test compares the PDF the app cached with the file
 * under stubs/backend. The two mail tests read what the backend recorded through FeedJobTest.get
 * on its dev/mail path, so they depend on that helper and a reachable backend.
 */
package com.ralvevex.app11508.jobs;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/** About us, its business terms and the addon pages of the menu (tabs, one page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AboutJobTest {
    @Test
    public void aboutUsShowsTheAppDetails() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("About us");
        app.settle(2000);
        // The screen text is read once so that the assertion message shows all of it when any of
        // the three checks fails.
        String screen = app.texts();
        assertTrue(screen, screen.contains("Studio 11508")
                && screen.contains("A neighbourhood studio: clothes, food, a hair salon and a small spa.")
                && screen.contains("12 Market Street, Springfield"));
        assertEquals(2, app.markers.size()); // both places on the map
        // The header's title is the toolbar's; the collapsing header draws none over the logo.
        assertFalse(((CollapsingToolbarLayout) app.find("collapse_toolbar")).isTitleEnabled());
    }

    @Test
    public void businessTermsOpenTheirPdf() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("About us");
        app.click("business_terms_tv");
        app.settle(2000);
        // top() is read through get(), so the test checks the simple class name and title of the
        // activity now in front rather than walking its views.
        assertEquals("PoliciesActivity", app.top().get().getClass().getSimpleName());
        assertEquals("terms of use", app.top().get().getTitle().toString());
        // The document as the server holds it is handed to the PDF view (which a JVM host can't draw).
        byte[] shown = Files.readAllBytes(new File(app.top().get().getCacheDir(), "businessTermsOfUse.pdf").toPath());
        // assertArrayEquals compares byte for byte, so any change between the file the backend
        // serves and the copy the app caches fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/data/uploads/files/terms_of_use.pdf")), shown);
    }

    @Test
    public void addonPageShowsItsTabsAndSections() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Our story");
        app.settle(2000);
        String screen = app.texts();
        // All three strings must be on screen at once; the Team tab is then chosen by its label
        // text.
        assertTrue(screen, screen.contains("History") && screen.contains("Team") && screen.contains("How it began"));
        app.click("Team");
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Hair stylist and founder."));
        app.click("sections_recycler_view", 0, "section_send_by_email_tv", false); // Team's, on screen
        app.type("share_email_et", "tal@example.com");
        app.click("share_page_view");
        app.settle(1000);
        // The mail is fetched from the backend's dev/mail path for this recipient. It must hold
        // Team's text but not the About us address, which shows that only the chosen section's
        // content went into the mail.
        String mail = FeedJobTest.get("dev/mail?to=tal@example.com");
        assertTrue(mail, mail.contains("Hair stylist and founder.") && !mail.contains("Market Street"));
    }

    @Test
    public void onePageSectionOpensItsImageItsLinkAndIsMailed() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Menu card");
        app.settle(2000);
        // The Menu card's section image must open the full-screen gallery activity with a drawable
        // already set on its photo view.
        app.click("multi_section_iv");
        assertEquals("EssentialFullscreenImageGalleryActivity", app.top().get().getClass().getSimpleName());
        assertNotNull(((ImageView) app.find("photoContainer")).getDrawable());
        app.back();
        app.click("Price list");
        // outside holds the intents the app sent out; the first one after clicking Price list must
        // be a VIEW intent, so the link opens outside the app.
        assertEquals(Intent.ACTION_VIEW, app.outside.get(0).getAction());
        app.click("section_send_by_email_tv");
        // Two send-by-email taps are made, the first on the first such view found and the second
        // on index 1 of the list, so the mail must carry both sections' texts.
        app.click("sections_recycler_view", 1, "section_send_by_email_tv", false); // the second section's too
        app.type("share_email_et", "ann@example.com");
        app.click("share_page_view");
        app.settle(1000);
        String mail = FeedJobTest.get("dev/mail?to=ann@example.com");
        assertTrue(mail, mail.contains("Stone-baked, with your choice of toppings.") && mail.contains("Fresh every morning."));
    }
}
