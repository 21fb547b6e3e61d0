package com.alnovik.resellapp.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartCustomMarginActivity;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.CartOrderCustomerMarginActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** Shared steps of the cart and checkout tests. */
final class Checkout {

    private Checkout() {
    }

    /** Posts one service request to the backend stand-in and returns its answer. */
    static JsonObject post(BackendServer server, String json) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.baseUrl() + "/WebServices_V237.php").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(in.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /** Lets the main looper run until the condition holds. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        AppStart.waitUntil("the checkout screen", condition);
    }

    /** Waits for the screen's progress overlay to go. */
    static void settle(Activity screen) throws InterruptedException {
        View progress = screen.findViewById(R.id.progress_LoadProduct);
        waitUntil(() -> progress.getVisibility() != View.VISIBLE);
    }

    /** The next screen the app starts, which must be of the given type, built and shown. */
    static <T extends Activity> T next(Class<T> type) throws InterruptedException {
        Intent intent = AppStart.waitForNextActivity(10_000);
        assertNotNull("no screen started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The cart screen as the cart icon opens it, once the cart has loaded. */
    static CartDetailsActivity openCart() throws InterruptedException {
        CartDetailsActivity cart = Robolectric.buildActivity(CartDetailsActivity.class).setup().get();
        waitUntil(() -> cart.cartItems != null);
        AppStart.idle(50);
        return cart;
    }

    /** From the cart through the customer-price screen (prices as they are) to the order summary. */
    static CartOrderCustomerMarginActivity toOrderSummary(CartDetailsActivity cart) throws InterruptedException {
        cart.findViewById(R.id.cv_SubmitButton).performClick();
        CartCustomMarginActivity prices = next(CartCustomMarginActivity.class);
        prices.findViewById(R.id.cv_SubmitButton).performClick();
        return next(CartOrderCustomerMarginActivity.class);
    }
}
