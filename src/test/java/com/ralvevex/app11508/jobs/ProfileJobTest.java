/*
 * Drives the signed-in account screens end to end through AppDriver and checks the results both on
 * screen and in the backend's stored profile, which it reads through FeedJobTest.get. Tests that
 * change shared seeded data set it back before they return, because other tests read those values.
 * This covers the first name and the notification and language settings. Each test starts from its
 * own signed-in launch, so none depends on another test's screen state. They depend only on
 * backend records seeded beforehand, such as purchase ID 1, the oldest appointment and another
 * user's feed post.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Profile and history: edit profile, my settings, purchase and appointment details, wishes, another user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ProfileJobTest {

    @Test
    public void editProfileNeedsAFirstNameThenShowsTheNewOne() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("My account");
        app.click("edit_profile_button_label");
        // Clearing the field and saving must be refused with a message on screen before the valid
        // name is tried.
        app.type("first_name", "");
        app.click("save_account");
        assertTrue(app.texts(), app.texts().contains("Enter your first name"));
        app.type("first_name", "Alexa");
        app.click("save_account");
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), app.texts().contains("Alexa Demo"));
        // The name is also checked in the raw profile JSON, so an update that only changed the
        // screen would not pass.
        assertTrue(FeedJobTest.get("Client/Profile/1").contains("\"first_name\":\"Alexa\""));
        // Back to the seeded name, which other tests read.
        app.click("edit_profile_button_label");
        app.type("first_name", "Alex");
        app.click("save_account");
        assertTrue(FeedJobTest.get("Client/Profile/1").contains("\"first_name\":\"Alex\""));
    }

    @Test
    public void mySettingsKeepANotificationChange() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("My settings");
        app.click("notification_check");
        app.click("save_account");
        assertEquals("Your settings are saved", ShadowToast.getTextOfLatestToast());
        // Reopening the settings screen shows the stored state, so the unchecked box proves the
        // change was saved and not just toggled.
        app.drawer("My settings");
        assertFalse(((CompoundButton) app.find("notification_check")).isChecked());
        // Back on, as seeded.
        app.click("notification_check");
        app.click("save_account");
        // Another language recreates the menu in it; then English again.
        app.drawer("My settings");
        // The spinner entries are clicked by their visible text. French is checked through the
        // default Locale, and English is saved afterwards so later tests see English text.
        app.click("language_spinner");
        app.click("Français");
        app.click("save_account");
        assertEquals("fr", Locale.getDefault().getLanguage());
        app.drawer("My settings");
        app.click("language_spinner");
        app.click("English");
        app.click("save_account");
    }

    @Test
    public void purchaseAndAppointmentDetailsThenDecline() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("My account");
        app.click("Purchases");
        // Purchase 1 shows a single pizza line, summed up as 1 item for $12.00.
        app.click("ID: 1");
        assertTrue(app.texts(), app.texts().contains("Build-your-own pizza") && app.texts().contains("1 item for $12.00"));
        app.back();
        app.click("Appointments");
        // The seeded visit is the oldest, so the last row.
        ViewGroup rows = (ViewGroup) app.find("booking_id_tv").getParent().getParent().getParent();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Haircut, 45min") && app.texts().contains("Noa"));
        app.click("decline_booking_button");
        // button1 is the dialog's positive button, and the appointment is declined only once it is
        // confirmed. The settle waits for the server reply before the toast and the Canceled
        // status are read.
        app.click("button1");
        app.settle(2000);
        assertEquals("The appointment was declined", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), app.texts().contains("Canceled"));
    }

    @Test
    public void aWishAddedInTheShopIsDeletedFromTheWishList() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Shop");
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Classic T-shirt");
        app.click("product_details_wish_btn");
        // The three backs leave product details, the sub-category and the category lists before
        // the drawer is opened again.
        for (int i = 0; i < 3; i++) app.back();
        app.drawer("My account");
        app.click("Wishes");
        assertTrue(app.texts(), app.texts().contains("Classic T-shirt") && app.texts().contains("Warm hoodie"));
        // inPost finds the delete control inside the row showing Classic T-shirt, so the hoodie
        // wish is left alone and is checked to remain.
        FeedJobTest.inPost(app, "Classic T-shirt", "delete").performClick();
        app.settle(500);
        app.click("button1");
        app.settle(2000);
        assertEquals("The product was removed from your wish list", ShadowToast.getTextOfLatestToast());
        assertTrue(app.texts(), !app.texts().contains("Classic T-shirt") && app.texts().contains("Warm hoodie"));
    }

    @Test
    public void aFeedAuthorsProfileLeadsToTheirChat() throws Exception {
        AppDriver app = FeedJobTest.signedIn();
        // Tapping the author name on Dana Levi's post opens her profile. Its message button then
        // opens the existing chat, which the seeded message identifies.
        FeedJobTest.inPost(app, "Loved the massage today, thank you Maya!", "user_name").performClick();
        app.settle(2000);
        assertTrue(app.texts(), app.texts().contains("Dana Levi") && app.texts().contains("User account"));
        app.click("send_message_button");
        app.settle(1500);
        assertTrue(app.texts(), app.texts().contains("Coming to the concert?"));
    }
}
