/*
 * Exercises shop flows beyond a plain purchase, asserting on views and on backend counts. held
 * reads a collection size from dev/state, so tests compare counts before and after an action
 * instead of relying on absolute totals. text reads a TextView by its id name. Other test classes
 * reuse both. payOnTheWebPage completes a card purchase: it fetches the page the WebView was sent
 * to, checks the amount on it and approves it.
 */
package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvevex.app11508.dev.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The shop beyond the basic purchase: options, ingredients, cart edits, wishes, coupon, delivery, card, surveys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShopExtrasJobTest {

    /**
     * The whole dev/state body is replaced by the digits after the quoted key. For example,
     * "purchases" in {"wishes":3,"purchases":7} gives 7. The greedy .* takes the last match if the
     * key repeats. Because . does not cross line breaks, the body must be a single line, and a
     * missing key leaves the text unchanged so parseInt throws NumberFormatException.
     */
    static int held(String collection) throws Exception {
        return Integer.parseInt(FeedJobTest.get("dev/state").replaceAll(".*\"" + collection + "\":(\\d+).*", "$1"));
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if find
     * returns null.
     */
    static String text(AppDriver app, String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void optionsIngredientsAndCartEdits() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Shop");
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Classic T-shirt");
        app.click("item_picker");
        app.click("pickerValuesRecycler", 2); // blue, which comes in no L
        app.click("L"); // greyed out, so not taken
        app.click("confirmPickBtn");
        // The confirm is refused while any option still lacks a value.
        assertEquals("Choose a value for every option", ShadowToast.getTextOfLatestToast());
        app.click("button"); // the first colour
        app.click("L");
        app.click("confirmPickBtn");
        // A colour with size L costs $22.00.
        assertEquals("$22.00", text(app, "product_price"));
        app.click("add_to_car_button");
        app.click("continue_shopping_btn");

        app.click("Food");
        app.click("Build-your-own pizza");
        app.click("add_to_car_button");
        assertTrue(app.texts(), app.texts().contains("You can add 2 more for free"));
        ((ViewGroup) FeedJobTest.inPost(app, "Extra cheese", "quantity_picker")).getChildAt(2).performClick();
        View olivesPlus = ((ViewGroup) FeedJobTest.inPost(app, "Olives", "quantity_picker")).getChildAt(2);
        olivesPlus.performClick();
        olivesPlus.performClick();
        app.click("add_to_cart_btn");
        app.click("go_to_cart_btn");
        // $22 T-shirt + $12 pizza with one olive over the two free toppings
        assertEquals("2 items: $35.00", text(app, "my_cart_total_price"));

        ((ViewGroup) FeedJobTest.inPost(app, "Build-your-own pizza", "counter_view")).getChildAt(2).performClick();
        app.settle(500);
        // Raising the pizza to two makes 22 + 2 × 13 = 48. Removing the T-shirt below then leaves
        // 2 × 13 = 26.
        assertEquals("2 items: $48.00", text(app, "my_cart_total_price"));
        FeedJobTest.inPost(app, "Classic T-shirt", "removeFromCartButton").performClick();
        app.settle(500);
        assertEquals("1 item: $26.00", text(app, "my_cart_total_price"));
        app.reopen(); // the cart is kept
        app.click("menu_item_cart");
        assertEquals("1 item: $26.00", text(app, "my_cart_total_price"));
    }

    @Test
    public void signedInWishThenCouponDeliveryCardAndSurveys() throws Exception {
        AppDriver app = FeedJobTest.signedIn();
        // Counts are read before acting, so the checks hold whatever earlier tests left in the
        // backend.
        int wishes = held("wishes");
        int answers = held("feedbackAnswers");
        int purchases = held("purchases");
        app.drawer("Shop");
        app.click("Clothes");
        app.click("T-shirts");
        // Tapping the price area of the list row toggles the wish, so the first tap adds one and
        // the second removes it again.
        FeedJobTest.inPost(app, "Classic T-shirt", "productPrice").performClick();
        app.settle(1500);
        assertEquals(wishes + 1, held("wishes"));
        FeedJobTest.inPost(app, "Classic T-shirt", "productPrice").performClick();
        app.settle(1500);
        assertEquals(wishes, held("wishes"));

        app.back();
        app.back();
        app.click("Food");
        app.click("Garden salad");
        app.click("add_to_car_button");
        app.click("go_to_cart_btn");
        app.click("checkout");
        app.click("Social media"); // the survey shown before buying
        app.click("done_btn");
        assertEquals(answers + 1, held("feedbackAnswers"));

        app.click("enter_coupon");
        // An unknown code leaves the $8.00 salad price as it was, and SAVE10 then takes 10%,
        // $0.80, down to $7.20.
        app.type("promocode", "NOPE1");
        app.click("confirm_button");
        assertEquals("$8.00", text(app, "total_price_tv"));
        app.type("promocode", "SAVE10");
        app.click("confirm_button");
        assertEquals("$7.20", text(app, "total_price_tv"));
        app.type("promocode", "FREESHIP"); // replaces the 10% off, and no delivery is picked yet
        app.click("confirm_button");
        assertEquals("$8.00", text(app, "total_price_tv"));
        // FREESHIP with no delivery picked gives no discount, so the discount line is gone.
        assertNull(app.find("discount_price_tv"));
        app.type("promocode", "SAVE10");
        app.click("confirm_button");
        assertEquals("$7.20", text(app, "total_price_tv"));
        app.click("deliver_to_home_btn");
        app.click("Post office");
        // Post office delivery adds $2.50 to the discounted $7.20, which gives the $9.70 expected
        // later on the payment page.
        assertEquals("$9.70", text(app, "total_price_tv"));
        ((Spinner) app.find("countries_spinner")).setSelection(1);
        app.type("city_et", "Springfield");
        app.type("address_et", "1 Main St");
        app.type("zip_code_et", "12345");
        app.click("pay_card_btn");
        app.click("Credit Guard");
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        app.settle(5000); // the purchase's answer comes before the survey's last step

        app.click("next_question_btn"); // the survey shown after buying
        app.click("emojies_container", 2);
        app.click("done_btn");
        // There are now two survey answers, one before and one after buying, and one more
        // purchase.
        assertEquals(answers + 2, held("feedbackAnswers"));
        assertEquals(purchases + 1, held("purchases"));

        payOnTheWebPage(app, "9.70");
        assertEquals("Your purchase is completed", ShadowToast.getTextOfLatestToast());

        app.drawer("My account");
        app.click("Purchases");
        app.longClick("purchase_id"); // the newest, deleted on a long tap
        app.click("Delete");
        assertEquals(purchases, held("purchases"));
    }

    @Test
    public void anOutOfStockSizeLeavesChatWorking() throws Exception {
        AppDriver app = AppDriver.launch();
        app.drawer("Shop");
        app.click("Clothes");
        app.click("Shoes");
        app.click("City sneakers");
        app.click("item_picker");
        app.click("43"); // none in stock
        app.click("confirmPickBtn");
        app.click("add_to_car_button");
        app.click("continue_shopping_btn");
        // The out-of-stock size is refused only when continuing, with a toast.
        assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
        app.click("chat_btn");
        // After the refusal the chat button still responds, and a guest is offered sign-up.
        assertNotNull(app.texts(), app.find("sign_up_btn"));
    }

    /** The payment page asks for this amount; Pay approves it, and the app thanks. */
    static void payOnTheWebPage(AppDriver app, String amount) throws Exception {
        WebView web = (WebView) app.find("webView");
        // The http scheme and host are stripped from the loaded URL, so the remaining path and
        // query can be fetched from the backend. The page must show the amount being paid.
        String page = FeedJobTest.get(shadowOf(web).getLastLoadedUrl().replaceAll("^http://[^/]+/", ""));
        assertTrue(page, page.contains(amount));
        app.link("Pay");
        assertTrue(app.texts(), app.texts().contains("Your payment is approved"));
        app.click("thanksBtn");
    }
}
