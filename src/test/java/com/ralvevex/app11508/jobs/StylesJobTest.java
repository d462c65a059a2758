package com.ralvevex.app11508.jobs;

import static com.ralvevex.app11508.jobs.FeedJobTest.get;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.ralvevex.app11508.dev.AppDriver;
import com.ralvevex.app11508.dev.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The Substance style along the path that broke in it: product details, add to cart, cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StylesJobTest {
    @After
    public void restoreBackend() throws Exception {
        get("dev/style?style=BLUEBERRY&menuStyle=ESSENTIAL");
    }

    @Test
    public void substanceProductDetailsAddToCartThenCart() throws Exception {
        Backend.start();
        get("dev/style?style=SUBSTANCE&menuStyle=SUBSTANCE");
        AppDriver app = AppDriver.launch();
        ViewGroup toolbar = (ViewGroup) app.find("toolbar");
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames(app);
        app.click("Shop");
        frames(app);
        app.click("Clothes");
        app.click("T-shirts");
        app.click("Warm hoodie");
        app.click("add_to_car_button");
        ShopJobTest.dialogClick(app, "go_to_cart_btn");
        assertTrue(app.texts(), app.texts().contains("1 item: $36.00"));
    }

    /** Draws frames so the drawer slides (frames come only as the clock moves). */
    private static void frames(AppDriver app) throws Exception {
        Canvas canvas = new Canvas(Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            app.root().draw(canvas);
            app.settle(25);
        }
    }
}
