/*
 * Checks the cart screen of seed user 101 against a fresh backend stub. It covers rows and totals
 * after items are added through the cart service, changes in quantity, deletion, a typed coupon, a
 * locale with a comma as decimal separator, and the empty state. Each total is compared as a
 * single "total | discount | final" string built from three text views. The expected discounts
 * show the percentage amount dropped to whole rupees, never rounded up.
 */
package com.alnovik.resellapp.cart;

import static com.alnovik.resellapp.cart.Checkout.openCart;
import static com.alnovik.resellapp.cart.Checkout.post;
import static com.alnovik.resellapp.cart.Checkout.settle;
import static com.alnovik.resellapp.cart.Checkout.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.backend.BackendServer;
import stubs.start.AppStart;

/** J12: the cart of the seed user 101 — rows, totals, coupons. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private BackendServer server;

    @Before
    public void startServer() {
        // Points the resell.server property at this stub's base URL and stores 101 as Userid
        // before any screen is built. The property is cleared again after each test.
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("resell.server");
    }

    private static View row(CartDetailsActivity cart, int position, int id) {
        // Only holders of rows that the list has laid out are found. If the holder is null, the
        // itemView lookup fails.
        RecyclerView.ViewHolder holder = cart.rvCartItemList.findViewHolderForAdapterPosition(position);
        return holder.itemView.findViewById(id);
    }

    private static String totals(CartDetailsActivity cart) {
        return text(cart, R.id.tv_TotalAmount) + " | " + text(cart, R.id.tv_DiscountAmount) + " | " + text(cart, R.id.tv_FinalAmount);
    }

    @Test
    public void addedItemsShowAndTotalsFollowQuantityAndRemoval() throws Exception {
        // Replaces the seed cart with an empty array, so only the three posts below end up in it.
        server.state().user(101).add("cart", new JsonArray());
        // Service 7 adds one unit of a product in one attribute term. Posting 1041 twice yields
        // one row of quantity 2, not two rows.
        post(server, "{\"serviceNo\":7,\"userId\":101,\"productId\":1021,\"attributeTermId\":9}");
        post(server, "{\"serviceNo\":7,\"userId\":101,\"productId\":1041,\"attributeTermId\":1}");
        post(server, "{\"serviceNo\":7,\"userId\":101,\"productId\":1041,\"attributeTermId\":1}");

        CartDetailsActivity cart = openCart();
        assertEquals(2, cart.rvCartItemList.getAdapter().getItemCount());
        assertEquals("2", ((android.widget.TextView) row(cart, 1, R.id.tv_ItemQty)).getText().toString());
        // 1199 + 2 × 249, with the cart's 5 % online coupon
        assertEquals("₹ 1697 | - ₹ 84 | ₹ 1613", totals(cart));

        // One decrease on row 1 gives 1199 + 249 = 1448. Five percent of that is 72.4, shown as
        // 72, which leaves a final of 1376.
        row(cart, 1, R.id.tv_DecreaseQty).performClick();
        settle(cart);
        assertEquals("₹ 1448 | - ₹ 72 | ₹ 1376", totals(cart));

        // Row 0 is the 1199 item. Deleting it leaves 249, whose 5 % of 12.45 shows as 12, for a
        // final of 237. The stub then holds one row of quantity 1.
        row(cart, 0, R.id.ll_DeleteItem).performClick();
        settle(cart);
        assertEquals(1, cart.cartItems.size());
        assertEquals("₹ 249 | - ₹ 12 | ₹ 237", totals(cart));
        JsonArray stored = server.state().user(101).getAsJsonArray("cart");
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).getAsJsonObject().get("quantity").getAsInt());
    }

    @Test
    public void aTypedCouponIsRefusedOrApplied() throws Exception {
        CartDetailsActivity cart = openCart();
        // Taking off the seed coupon leaves the plain 599 as the final amount.
        cart.findViewById(R.id.tv_RemoveCoupon).performClick();
        assertEquals("₹ 599", text(cart, R.id.tv_FinalAmount));

        ((EditText) cart.findViewById(R.id.ed_CouponCode)).setText("NOPE");
        cart.findViewById(R.id.cv_CouponApply).performClick();
        // Gives the refused code time to come back. The flag stays false and the amount stays
        // unchanged.
        AppStart.idle(300);
        assertFalse(cart.couponApplied);
        assertEquals("₹ 599", text(cart, R.id.tv_FinalAmount));

        // 10 % off, not with cash on delivery
        ((EditText) cart.findViewById(R.id.ed_CouponCode)).setText("TENOFF");
        cart.findViewById(R.id.cv_CouponApply).performClick();
        // Ten percent of 599 is 59.9, shown as 59. The applied coupon's id is 2.
        Checkout.waitUntil(() -> cart.couponApplied);
        assertEquals("₹ 599 | - ₹ 59 | ₹ 540", totals(cart));
        assertEquals(View.GONE, cart.findViewById(R.id.ll_paymentCOD).getVisibility());
        assertEquals(2, cart.couponCodeId);
    }

    @Test
    public void theCartAddsUpWhereTheDecimalSeparatorIsAComma() throws Exception {
        java.util.Locale locale = java.util.Locale.getDefault();
        // The default locale is shared by the whole JVM, so it is restored in finally. Under
        // German formatting the separator is a comma, yet 5 % of 599 must still read 29 with a
        // final of 570.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            CartDetailsActivity cart = openCart();
            assertEquals("₹ 599 | - ₹ 29 | ₹ 570", totals(cart));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void anEmptyCartSaysSo() throws Exception {
        // With an empty stored cart the screen shows the empty layout and hides the submit button.
        server.state().user(101).add("cart", new JsonArray());
        CartDetailsActivity cart = openCart();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty_layout).getVisibility());
        assertEquals("Your Cart is Empty", text(cart, R.id.tv_empty));
        assertEquals(View.GONE, cart.findViewById(R.id.cv_SubmitButton).getVisibility());
    }
}
