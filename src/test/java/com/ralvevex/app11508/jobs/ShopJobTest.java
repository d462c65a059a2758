package com.ralvevex.app11508.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

/** The shop: categories, products, cart and checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class ShopJobTest {

    /** Opens the drawer with the toolbar's menu button and picks an item. */
    static void menu(AppDriver app, String item) throws Exception {
        ViewGroup toolbar = (ViewGroup) app.find("toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) child.performClick();
        }
        app.settle(1000);
        app.click(item);
        app.settle(1500);
    }

    /** Clicks a view of the dialog on top (dialogs have their own window). */
    static void dialogClick(AppDriver app, String idName) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        dialog.getWindow().getDecorView().findViewById(id).performClick();
        app.settle(1500);
    }

    static int purchasesHeld() throws Exception {
        String state = new Scanner(new URL(Backend.start() + "dev/state").openStream()).useDelimiter("\\A").next();
        return Integer.parseInt(state.replaceAll(".*\"purchases\":(\\d+).*", "$1"));
    }

    /** Categories, sub-category, product, add to cart, cart, checkout form. */
    static void toCheckout(AppDriver app) throws Exception {
        menu(app, "Shop");
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Warm hoodie");
        app.click("add_to_car_button");
        dialogClick(app, "go_to_cart_btn");
        assertTrue(app.texts(), app.texts().contains("1 item: $36.00"));
        app.click("checkout");
    }

    @Test
    public void buyAProductAsGuest() throws Exception {
        AppDriver app = AppDriver.launch();
        int before = purchasesHeld();
        toCheckout(app);
        app.type("first_name_et", "Ann");
        app.type("last_name_et", "Buyer");
        app.type("phone_et", "0501234567");
        app.type("email_et", "ann@example.com");
        app.click("pick_from_store_btn");
        app.click("pay_cash_btn");
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        app.settle(2000);
        assertEquals(before + 1, purchasesHeld());
    }

    @Test
    public void checkoutWithEmptyNameCreatesNothing() throws Exception {
        AppDriver app = AppDriver.launch();
        int before = purchasesHeld();
        toCheckout(app);
        app.click("agree_with_terms_cb");
        app.click("confirm_purchase_btn");
        assertEquals(before, purchasesHeld());
    }
}
