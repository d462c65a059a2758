/*
 * Checks the events list, an event's details and the events calendar, with attend and cancel sent
 * to the backend for a signed-in user and sign-in asked for when signed out. Attend is toggled
 * both from the details page and from the list. In the list, FeedJobTest.inPost finds the attend
 * button inside the item that shows the event title, and attending counts the Attending labels in
 * the screen text. The calendar test picks a day relative to today, so what it expects depends on
 * the seeded events lying at fixed offsets from the current date.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.time.LocalDate;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Events: the list with share, an event's details with attend and cancel, the calendar. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class EventsJobTest {

    @Test
    public void shareThenAttendAnEventFromItsDetailsThenCancel() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Events");
        String list = app.texts();
        assertTrue(list, list.contains("Summer concert") && list.contains("Pizza workshop"));
        app.click("container_share");
        app.settle(2000);
        // The intent sent out wraps the share in its EXTRA_INTENT, the way a chooser does; the
        // inner intent must be ACTION_SEND.
        Intent send = app.outside.get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        app.click("Pizza workshop");
        String details = app.texts();
        assertTrue(details, details.contains("Make your own dough. 8 places.") && details.contains("Attend"));
        app.click("container_attend");
        assertTrue(app.texts(), app.texts().contains("Attending"));
        app.click("container_attend"); // cancelled again
        app.drawer("Events");
        app.click("Pizza workshop");
        // Attend is a substring of Attending, so both checks are needed to tell the cancelled
        // state from the attending one.
        assertTrue(app.texts(), app.texts().contains("Attend") && !app.texts().contains("Attending"));
        // From the list: the button stays after attending, so attending can be cancelled there too.
        app.drawer("Events");
        // The count is taken before the click, so the checks hold however many events were already
        // marked as attended.
        int attending = attending(app);
        FeedJobTest.inPost(app, "Pizza workshop", "container_attend").performClick();
        app.settle(1500);
        // Attending one event from the list adds exactly one Attending label, and the second click
        // below takes it away again.
        assertEquals(app.texts(), attending + 1, attending(app));
        FeedJobTest.inPost(app, "Pizza workshop", "container_attend").performClick();
        app.settle(1500);
        assertEquals(app.texts(), attending, attending(app));
    }

    private static int attending(AppDriver app) {
        // Splitting with limit -1 keeps trailing empty parts, so a label at the very end still
        // counts. For example, a\nAttending\nb\nAttending\n splits into a, b and an empty part,
        // giving 2. Only labels standing alone on a line count.
        return app.texts().split("\nAttending\n", -1).length - 1;
    }

    @Test
    public void calendarShowsTheDaysEvents() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Events");
        app.click("menu_item_events_calendar");
        app.settle(1500);
        // The seeded events all lie on other days than today.
        assertTrue(app.texts(), app.texts().contains("No events on this day"));
        // A day of this month with an event: the concert's in 3 days, else the opening 20 days ago.
        LocalDate day = LocalDate.now().plusDays(3);
        String event = "Summer concert";
        // Only the month is compared. On the 29th of a 30-day month, 3 days on is the 2nd of the
        // next month, so the day 20 days back, the 9th, is clicked instead, which still lies in
        // the shown month.
        if (day.getMonth() != LocalDate.now().getMonth()) {
            day = LocalDate.now().minusDays(20);
            event = "Spring opening";
        }
        app.click(String.valueOf(day.getDayOfMonth()));
        assertTrue(app.texts(), app.texts().contains(event));
        app.back();
        // Going back from the calendar returns to the events list.
        assertTrue(app.texts(), app.texts().contains("Pizza workshop"));
    }

    @Test
    public void attendWhenSignedOutLeadsToSignIn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Events");
        app.click("container_attend");
        app.settle(2000);
        // Either the profile's sign-in button or the sign-in form's email field passes, whichever
        // screen the app opened.
        assertNotNull(app.texts(), app.find("goToSignInBtn") != null ? app.find("goToSignInBtn") : app.find("email_edit"));
    }
}
