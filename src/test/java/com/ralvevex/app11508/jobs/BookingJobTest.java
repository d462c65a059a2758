package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app11508.dev.AppDriver;
import com.yarolegovich.slidingrootnav.SlidingRootNav;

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

    /** Opens the side menu and picks an item. */
    static void menu(AppDriver app, String item) throws Exception {
        nav(app.root()).openMenu();
        app.settle(1000);
        app.click(item);
        app.settle(2000);
    }

    private static SlidingRootNav nav(View v) {
        if (v instanceof SlidingRootNav) return (SlidingRootNav) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SlidingRootNav n = nav(((ViewGroup) v).getChildAt(i));
                if (n != null) return n;
            }
        }
        return null;
    }

    /** Signs the demo user in through My account. */
    static void signIn(AppDriver app) throws Exception {
        menu(app, "My account");
        app.click("goToSignInBtn");
        app.type("email_edit", "demo@app11508.example");
        app.type("password_edit", "demo1234");
        app.click("btnLogin");
        app.settle(2000);
    }

    @Test
    public void bookAVisit() throws Exception {
        AppDriver app = AppDriver.launch();
        signIn(app);
        menu(app, "Book a visit");
        app.click("Hair salon");
        app.settle(1500);
        String services = app.texts();
        assertTrue(services, services.contains("Haircut") && services.contains("Hair wash"));
        app.click("Hair colour");
        app.settle(2000);
        // The first free slot of the calendar grid.
        ViewGroup grid = (ViewGroup) app.find("recycler_calendar");
        for (int i = 0; i < grid.getChildCount() && app.find("next_button") == null; i++) {
            grid.getChildAt(i).performClick();
            app.settle(200);
        }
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
        app.click("confirm_button_booking");
        app.settle(3000);
        assertEquals("Your booking is confirmed", ShadowToast.getTextOfLatestToast());
    }
}
