/*
 * Covers the basic shop path. toCheckout walks from the drawer to the checkout form with one Warm
 * hoodie in the cart. The purchase tests compare the backend's purchase count, read through
 * ShopExtrasJobTest.held, before and after confirming. The search test filters the T-shirts list
 * through the toolbar search field.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shop: categories, products (search), cart and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShopJobTest {

    /** Categories, sub-category, product, add to cart, cart, checkout form. */
    static void toCheckout(AppDriver app) throws Exception {
        app.drawer("Shop");
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Warm hoodie");
        app.click("add_to_car_button");
        app.click("go_to_cart_btn");
        // The cart must hold just the $36.00 hoodie before checkout is opened.
        assertTrue(app.texts(), app.texts().contains("1 item: $36.00"));
        app.click("checkout");
    }

    @Test
    public void searchFiltersTheProductList() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Shop");
        app.click("Clothes");
        app.click("T-shirts");
        assertTrue(app.texts(), app.texts().contains("Classic T-shirt") && app.texts().contains("Warm hoodie"));
        // Search is a toolbar menu item, so it is clicked through the activity's shadow by its
        // resolved id.
        shadowOf(app.top().get()).clickMenuItem(FeedJobTest.id(app, "menu_item_search"));
        app.type("animated_search_edit", "hood");
        assertTrue(app.texts(), app.texts().contains("Warm hoodie") && !app.texts().contains("Classic T-shirt"));
        app.type("animated_search_edit", "classic"); // its row takes the hoodie's: no struck-through $45.00 left
        assertTrue(app.texts(), app.texts().contains("Classic T-shirt") && !app.texts().contains("$45.00"));
    }

    @Test
    public void buyAProductAsGuest() throws Exception {
        AppDriver app = AppDriver.launch();
        // The count is read first, so the check holds whatever purchases earlier tests left
        // behind.
        int before = ShopExtrasJobTest.held("purchases");
        toCheckout(app);
        assertTrue(app.texts(), app.texts().contains("Confirm purchase"));
        app.type("first_name_et", "Ann");
        app.type("last_name_et", "Buyer");
        app.type("phone_et", "0501234567");
        app.type("email_et", "ann@example.com");
        // Store pickup and cash need no address or card, so the contact fields filled above are
        // enough.
        app.click("pick_from_store_btn");
        app.click("pay_cash_btn");
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        // The settle lets the purchase request reach the backend before the count is read again.
        app.settle(2000);
        assertEquals(before + 1, ShopExtrasJobTest.held("purchases"));
    }

    @Test
    public void checkoutWithEmptyNameCreatesNothing() throws Exception {
        AppDriver app = AppDriver.launch();
        int before = ShopExtrasJobTest.held("purchases");
        toCheckout(app);
        // Only the terms box is ticked and every contact field stays empty, so the purchase count
        // must not change.
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        assertEquals(before, ShopExtrasJobTest.held("purchases"));
    }
}
