/*
 * Drives the shop in the two template styles, each time from a fresh launch opened on the Shop
 * drawer entry, and follows product pages into the cart and the checkout by view id names and
 * visible texts. Orders are checked on the backend in two ways: the held purchase count from
 * ShopExtrasJobTest before and after, and the JSON of the last purchase cut out by lastOrder.
 * restoreBackend resets the style after each test. The cart is kept across relaunches, and the
 * ingredients test relies on that for its running totals.
 */
package com.ralvevex.app11508.jobs;

import static com.ralvevex.app11508.jobs.FeedJobTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop beyond the cart in the Substance and Violet styles: checkout, sign-in on checkout, ingredients, about. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StyledShopJobTest {
    @After
    public void restoreBackend() throws Exception {
        ShellJobTest.restoreStyle();
    }

    private static AppDriver shopIn(String style) throws Exception {
        // No sign-in happens here, so checkout starts as a guest unless a test signs in on the
        // way.
        AppDriver app = ShellJobTest.launchWith("dev/style?style=" + style + "&menuStyle=ESSENTIAL");
        app.drawer("Shop");
        return app;
    }

    /** The hoodie from its product page into the cart, then the template's checkout. */
    private static void hoodieToCheckout(AppDriver app, String style) throws Exception {
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Warm hoodie");
        app.click("add_to_car_button");
        app.click("go_to_cart_btn");
        // One hoodie is in the cart. The cart summary and the checkout total must both read
        // $36.00, the same price later expected in the stored order.
        assertTrue(style + app.texts(), app.texts().contains("1 item: $36.00"));
        app.click("checkout");
        assertTrue(style + app.texts(), app.texts().contains("Check out") && app.texts().contains("$36.00")
                && app.find("confirm_purchase_btn") != null);
    }

    /** The stand-in's last order. */
    private static String lastOrder() throws Exception {
        String all = get("dev/state?of=purchases");
        // Cuts the raw JSON at the last "@clientId" key, giving the tail from the final purchase
        // record on. With no such key, lastIndexOf gives -1 and substring throws, so the test
        // fails here.
        return all.substring(all.lastIndexOf("\"@clientId\""));
    }

    @Test
    public void substanceSignsInOnCheckoutAndPaysByCard() throws Exception {
        AppDriver app = shopIn("SUBSTANCE");
        int before = ShopExtrasJobTest.held("purchases");
        hoodieToCheckout(app, "SUBSTANCE");
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        // As a guest with empty fields, confirming is refused with the first-name prompt, and the
        // unchanged count shows no purchase was created.
        assertTrue(app.texts(), app.texts().contains("Enter your first name"));
        assertEquals(before, ShopExtrasJobTest.held("purchases"));

        app.click("log_in_btn"); // the Substance login dialog
        AccountJobTest.signInOnTheDialog(app);
        // After the dialog sign-in, the checkout form is filled from the demo profile, so the
        // first name reads Alex.
        assertEquals("Alex", ShopExtrasJobTest.text(app, "first_name_et"));
        app.click("pay_card_btn");
        app.click("Credit Guard");
        app.click("confirm_purchase_btn");
        app.settle(3000);
        // The purchase is stored when the order is confirmed, before any payment. Only after the
        // web payment page is completed for 36.00 must the order read "@paid":true.
        assertEquals(before + 1, ShopExtrasJobTest.held("purchases"));
        ShopExtrasJobTest.payOnTheWebPage(app, "36.00");
        assertEquals("Your purchase is completed", ShadowToast.getTextOfLatestToast());
        String order = lastOrder();
        // The comma after the 1 keeps a client id such as 10 or 12 from matching.
        assertTrue(order, order.contains("Warm hoodie") && order.contains("\"@paid\":true") && order.contains("\"price\":36.0")
                && order.contains("\"@clientId\":1,")); // the demo user's
    }

    @Test
    public void violetGuestPicksUpAndPaysCash() throws Exception {
        AppDriver app = shopIn("VIOLET_DREAMS");
        int before = ShopExtrasJobTest.held("purchases");
        hoodieToCheckout(app, "VIOLET_DREAMS");
        app.type("first_name_et", "Vera");
        app.type("last_name_et", "Violet");
        app.type("phone_et", "0501234567");
        app.type("email_et", "vera@example.com");
        // A guest order needs the four contact fields, a pickup choice and a payment choice before
        // the terms box and the confirm button.
        app.click("pick_from_store_btn");
        app.click("pay_cash_btn");
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        app.settle(3000);
        assertEquals("Your purchase is completed", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, ShopExtrasJobTest.held("purchases"));
        String order = lastOrder();
        assertTrue(order, order.contains("Warm hoodie") && order.contains("\"@paymentType\":1") && order.contains("vera@example.com"));
    }

    @Test
    public void substanceAndVioletIngredientsAndAboutTheProduct() throws Exception {
        // The cart is kept from one start to the next: the second pizza joins the first.
        String[] carts = {"2 items: $27.00", "2 items: $39.00"};
        String[] styles = {"SUBSTANCE", "VIOLET_DREAMS"};
        // carts[i] is the cart summary expected after pass i, so carts and styles must stay the
        // same length and in the same order.
        for (int i = 0; i < styles.length; i++) {
            String style = styles[i];
            AppDriver app = shopIn(style);
            app.click("Clothes"); // a product with a colour option: the cart shows the colour
            app.click("T-shirts");
            app.click("Classic T-shirt");
            // Each template opens the option picker from a different view.
            app.click(style.equals("SUBSTANCE") ? "optionsLabel" : "chooseOptionsCardView");
            app.click("pickerValuesRecycler", 2); // blue
            app.click("M");
            app.click("confirmPickBtn");
            app.click("add_to_car_button");
            app.click("go_to_cart_btn");
            assertTrue(style + app.texts(), app.texts().contains("Color") && app.find("dimensionColor") != null);
            // Relaunching returns to the Shop top level for the second product; the cart built so
            // far is kept.
            app = shopIn(style);
            app.click("Food");
            app.click("Build-your-own pizza");
            // Substance shows the description on a separate Details screen without the add button.
            // Violet shows it on the product page itself.
            if (style.equals("SUBSTANCE")) {
                app.click("Details"); // the 'about product' screen, over the product page
                assertTrue(style + app.texts(), app.texts().contains("About") && app.find("add_to_car_button") == null
                        && app.texts().contains("Tomato and mozzarella; two toppings free."));
                app.back();
            } else {
                assertTrue(style + app.texts(), app.texts().contains("Tomato and mozzarella; two toppings free."));
            }
            app.click("add_to_car_button");
            // Adding the build-your-own pizza first opens its ingredient picker, which starts with
            // two free toppings.
            assertTrue(style + app.texts(), app.texts().contains("You can add 2 more for free"));
            ((ViewGroup) FeedJobTest.inPost(app, "Olives", "quantity_picker")).getChildAt(2).performClick();
            app.settle(500);
            assertTrue(style + app.texts(), app.texts().contains("You can add 1 more for free"));
            app.click("add_to_cart_btn");
            app.click("go_to_cart_btn");
            assertTrue(style + app.texts(), app.texts().contains(carts[i]) && app.texts().contains("Olives"));
        }
    }
}
