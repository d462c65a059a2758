package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.ViewGroup;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Booking a visit: category, service, a free slot, confirm (signed in). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class BookingJobTest {

    @Test
    public void bookAVisit() throws Exception {
        AppDriver app = AccountJobTest.signedIn();
        app.drawer("Book a visit");
        app.click("Hair salon");
        app.settle(1500);
        String services = app.texts();
        assertTrue(services, services.contains("Haircut") && services.contains("Hair wash"));
        app.click("Hair colour");
        app.settle(2000);
        // The first free slot of the calendar grid.
        ViewGroup grid = (ViewGroup) app.find("recycler_calendar");
        int slot = 0;
        while (slot < grid.getChildCount() && app.find("next_button") == null) {
            grid.getChildAt(slot++).performClick();
            app.settle(200);
        }
        app.click("Noa"); // a staff member picked after the time drops that time
        app.click("next_button");
        assertEquals("Please select a date and time", ShadowToast.getTextOfLatestToast());
        grid.getChildAt(slot - 1).performClick();
        app.settle(200);
        app.click("next_button");
        app.settle(1500);
        String confirm = app.texts();
        assertTrue(confirm, confirm.contains("1h / $45.00"));
        // An empty coupon code is turned down before any request.
        app.click("enter_coupon");
        app.click("confirm_button");
        assertEquals("The coupon code is not valid", ShadowToast.getTextOfLatestToast());
        // The app then asks to copy the visit into the device calendar; the person allows it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        app.click("credit_card");
        app.click("Credit Guard");
        app.click("confirm_button_booking");
        app.click("deposit_payment");
        app.click("confirm_button");
        app.settle(1500);
        ShopExtrasJobTest.payOnTheWebPage(app, "15.00"); // the deposit of $45.00
        assertEquals("Your booking is confirmed", ShadowToast.getTextOfLatestToast());
    }
}
