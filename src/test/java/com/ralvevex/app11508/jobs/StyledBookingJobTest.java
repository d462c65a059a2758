/*
 * Books visits through the Substance and Violet Dreams styles, running each flow once per style
 * after a fresh signed-in launch from StyledFeedJobTest.signedIn. Each run reads the first free
 * time slot from the screen and checks the confirmation text against it. It then pays cash and
 * inspects the newest booking stored in the backend through dev/state. The @After method calls
 * ShellJobTest.restoreStyle, so the Blueberry style is back for later tests.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralvevex.app11508.dev.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Booking a visit in the Substance and Violet styles: a service with an addition, a free time, cash. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StyledBookingJobTest {
    @After
    public void restoreBackend() throws Exception {
        ShellJobTest.restoreStyle();
    }

    @Test
    public void substanceAndVioletBookAHaircutWithAWashPayingCash() throws Exception {
        // The style name is prefixed to each failure message to show which style failed.
        for (String style : new String[]{"SUBSTANCE", "VIOLET_DREAMS"}) {
            AppDriver app = StyledFeedJobTest.signedIn(style);
            app.drawer("Book a visit");
            app.click("Hair salon");
            assertTrue(style + app.texts(), app.texts().contains("Hair colour") && app.texts().contains("Hair wash"));
            app.click("Haircut");
            if (style.equals("SUBSTANCE")) { // the additions come up in a bottom sheet
                app.click("Hair wash");
                app.click("next_button");
            } else { // on a screen of their own
                app.click("Hair wash");
                app.click("next_button");
            }
            app.settle(1500);
            assertTrue(style + app.texts(), !app.texts().contains("Staff\n")); // with an addition, no staff to pick
            if (style.equals("SUBSTANCE")) { // going on without a time is turned down
                app.click("next_button");
                assertEquals("Please select a date and time", ShadowToast.getTextOfLatestToast());
            }
            // The first free time of the first day: the haircut, then the wash right after it.
            View slot = ((ViewGroup) app.find("recycler_time")).getChildAt(0);
            // The slot's time is read before it is clicked, so both the confirmation range and the
            // stored start can be matched against it.
            String time = ((TextView) slot.findViewById(FeedJobTest.id(app, "time"))).getText().toString();
            slot.performClick();
            app.settle(300);
            app.click("next_button");
            String confirm = app.texts();
            assertTrue(style + confirm, confirm.contains("Confirmation") && confirm.contains("Haircut")
                    && confirm.contains("Hair wash") && confirm.contains(time + " - ") && confirm.contains("$40.00"));
            app.click("cash");
            app.click("confirm_button_booking");
            app.settle(1500);
            assertEquals("Your booking is confirmed", ShadowToast.getTextOfLatestToast());
            // The last element of the bookings array is taken as the booking just made.
            JsonArray bookings = JsonParser.parseString(FeedJobTest.get("dev/state?of=bookings")).getAsJsonArray();
            JsonObject booked = bookings.get(bookings.size() - 1).getAsJsonObject();
            JsonArray items = booked.getAsJsonArray("@items");
            // The booking holds two items in the order picked, and only the first one's start is
            // compared with the chosen slot.
            assertEquals(style + booked, 2, items.size());
            assertEquals(301, items.get(0).getAsJsonObject().get("serviceId").getAsInt());
            assertEquals(305, items.get(1).getAsJsonObject().get("serviceId").getAsInt());
            assertTrue(style + booked, items.get(0).getAsJsonObject().get("start").getAsString().contains("T" + time));
            assertEquals(40.0, booked.get("amount").getAsDouble(), 0.001);
            assertTrue(style + booked, booked.get("@paid").getAsBoolean()); // cash: no web payment
        }
    }

    @Test
    public void substanceAndVioletBookAMassageWithMayaAndACouponPayingCash() throws Exception {
        for (String style : new String[]{"SUBSTANCE", "VIOLET_DREAMS"}) {
            AppDriver app = StyledFeedJobTest.signedIn(style);
            app.drawer("Book a visit");
            app.click("Spa");
            app.click("Back massage");
            if (style.equals("SUBSTANCE")) app.click("next_button"); // no addition picked
            else app.click("next_button");
            app.settle(1500);
            // Without additions the calendar offers the staff: any, or Maya, the one who gives massages.
            assertTrue(style + app.texts(), app.find("recycler_staff") != null && app.texts().contains("Maya"));
            app.click("Maya");
            View slot = ((ViewGroup) app.find("recycler_time")).getChildAt(0);
            String time = ((TextView) slot.findViewById(FeedJobTest.id(app, "time"))).getText().toString();
            slot.performClick();
            app.settle(300);
            app.click("next_button");
            // The coupon total is read from a view whose id differs between the two styles.
            String total = style.equals("SUBSTANCE") ? "total_time_price" : "total_price";
            assertEquals("Maya", ShopExtrasJobTest.text(app, "staff_name"));
            assertEquals("$40.00", ShopExtrasJobTest.text(app, "total_time_price"));
            app.click("enter_coupon");
            app.type("promocode", "SPA20"); // 20% off spa treatments
            app.click("confirm_button");
            // SPA20 takes 20% of $40.00, or $8.00, leaving $32.00. The stored booking must carry
            // the code and this reduced amount.
            assertEquals(style, "$32.00", ShopExtrasJobTest.text(app, total));
            app.click("cash");
            app.click("confirm_button_booking");
            app.settle(1500);
            assertEquals("Your booking is confirmed", ShadowToast.getTextOfLatestToast());
            JsonArray bookings = JsonParser.parseString(FeedJobTest.get("dev/state?of=bookings")).getAsJsonArray();
            JsonObject booked = bookings.get(bookings.size() - 1).getAsJsonObject();
            JsonObject item = booked.getAsJsonArray("@items").get(0).getAsJsonObject();
            assertEquals(style + booked, 303, item.get("serviceId").getAsInt());
            assertEquals(3, item.get("staffId").getAsInt()); // Maya
            assertTrue(style + booked, item.get("start").getAsString().contains("T" + time));
            assertEquals("SPA20", booked.get("@couponCode").getAsString());
            assertEquals(32.0, booked.get("amount").getAsDouble(), 0.001);
        }
    }
}
