/*
 * Walks seed user 101's cart, one item at 599, through the checkout screens against a fresh
 * backend stub. The path covers the customer-price screen, the order summary, address choice or
 * entry, the confirmation, and the result screen with payment and rating. Each step clicks a
 * button and then calls next(), which checks the class of the screen the app started and builds it
 * from the app's own intent. Results are checked on screen, in the stub's stored orders, addresses
 * and cart, and through the order-list service. Online payment goes through PaytmPayment, whose
 * static paid answer a test may set.
 */
package com.alnovik.resellapp.cart;

import static com.alnovik.resellapp.cart.Checkout.next;
import static com.alnovik.resellapp.cart.Checkout.openCart;
import static com.alnovik.resellapp.cart.Checkout.post;
import static com.alnovik.resellapp.cart.Checkout.settle;
import static com.alnovik.resellapp.cart.Checkout.text;
import static com.alnovik.resellapp.cart.Checkout.toOrderSummary;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.AddDeliveryAddressActivity;
import com.alnovik.resellapp.activity.CartCustomMarginActivity;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.activity.CartOrderConfirmationActivity;
import com.alnovik.resellapp.activity.CartOrderCustomerMarginActivity;
import com.alnovik.resellapp.activity.RatingOrderStustsActivity;
import com.alnovik.resellapp.activity.SelectDeliveryAddressActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.backend.BackendServer;
import stubs.start.AppStart;
import unnamed.PaytmPayment;

/** J13–J15: customer price, delivery address, order and payment, from the seed user's cart (one shirt, ₹ 599). */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private BackendServer server;

    @Before
    public void startServer() {
        server = BackendServer.start();
        System.setProperty("resell.server", server.baseUrl());
        Utils.saveIntPreference(RuntimeEnvironment.getApplication(), "Userid", 101);
        // Registers the raw success sound with a 1400 ms duration, so Robolectric's media player
        // shadow has information for that source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.alnovik.resellapp/" + R.raw.success),
                new ShadowMediaPlayer.MediaInfo(1400, 0));
    }

    @After
    public void stopServer() {
        // The paid answer is static, so it is reset here; otherwise a paid test would carry its
        // answer into the next test.
        PaytmPayment.setAnswerPaid(false);
        server.stop();
        System.clearProperty("resell.server");
    }

    /** Summary screen: the customer pays {@code amount}, then the seed address is chosen. */
    private CartOrderConfirmationActivity confirmWith(CartOrderCustomerMarginActivity summary, String amount) throws Exception {
        ((EditText) summary.findViewById(R.id.ed_FinalPayableAmount)).setText(amount);
        // With the seed address present, placing the order leads to the address list, whose select
        // button takes the seed address.
        summary.findViewById(R.id.cv_PlaceOrder).performClick();
        SelectDeliveryAddressActivity addresses = next(SelectDeliveryAddressActivity.class);
        addresses.findViewById(R.id.cv_SelectAddress).performClick();
        CartOrderConfirmationActivity confirm = next(CartOrderConfirmationActivity.class);
        // settle waits for the confirmation's progress overlay to go before its fields are read.
        settle(confirm);
        return confirm;
    }

    private JsonObject storedOrder(String orderId) {
        // A linear search of the stub's orders by the string form of orderId. It returns null when
        // no order matches.
        for (JsonElement order : server.state().list("orders")) {
            if (order.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void aCustomerPriceBelowTheOrderPriceIsRefused() throws Exception {
        CartDetailsActivity cart = openCart();
        cart.findViewById(R.id.cv_SubmitButton).performClick();
        CartCustomMarginActivity prices = next(CartCustomMarginActivity.class);
        AppStart.idle(50);
        EditText price = prices.cartItemList.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ed_CustomerPrice);
        // The suggested customer price is the cart's final amount: 599 less the 5 % coupon of 29,
        // which is 570.
        assertEquals("570", price.getText().toString());

        // A price below 570 is refused with a toast, and no screen starts within 300 ms.
        price.setText("500");
        prices.findViewById(R.id.cv_SubmitButton).performClick();
        assertEquals("Please Enter Proper Customer Price", ShadowToast.getTextOfLatestToast());
        assertNull(AppStart.waitForNextActivity(300));

        // A price of 650 is accepted and shows as the customer payable.
        price.setText("650");
        assertEquals("₹ 650", text(prices, R.id.tv_CustomerPayable));
        prices.findViewById(R.id.cv_SubmitButton).performClick();
        CartOrderCustomerMarginActivity summary = next(CartOrderCustomerMarginActivity.class);
        ((EditText) summary.findViewById(R.id.ed_FinalPayableAmount)).setText("600");
        // The summary's final amount of 600 is below the 650 customer price, so the error text
        // shows and no address screen opens.
        summary.findViewById(R.id.cv_PlaceOrder).performClick();
        assertEquals(View.VISIBLE, summary.findViewById(R.id.tv_error_msg).getVisibility());
        assertNull(AppStart.waitForNextActivity(300));
    }

    @Test
    public void anAddressIsRefusedForAnUnknownPincodeAndAddedForAKnownOne() throws Exception {
        // Removing the only seed address makes placing the order open the add-address form instead
        // of the list.
        JsonArray addresses = server.state().user(101).getAsJsonArray("addresses");
        addresses.remove(0);
        CartOrderCustomerMarginActivity summary = toOrderSummary(openCart());
        ((EditText) summary.findViewById(R.id.ed_FinalPayableAmount)).setText("700");
        summary.findViewById(R.id.cv_PlaceOrder).performClick();
        AddDeliveryAddressActivity form = next(AddDeliveryAddressActivity.class);
        ((EditText) form.findViewById(R.id.txt_CustomerFullName)).setText("Ravi Kumar");
        ((EditText) form.findViewById(R.id.txt_CustomerMobile)).setText("9000000222");
        ((EditText) form.findViewById(R.id.txt_CustomerAddress1)).setText("45 Residency Road");
        ((EditText) form.findViewById(R.id.txt_CustomerLandmark)).setText("Opposite the park");

        ((EditText) form.findViewById(R.id.txt_CustomerPincode)).setText("999999");
        // The delivery check follows the pincode field. The stub does not know 999999, so the
        // refusal text appears.
        Checkout.waitUntil(() -> form.deliveryAvailableText.getVisibility() == View.VISIBLE);
        assertEquals("Sorry, we do not deliver to pincode 999999", form.deliveryAvailableText.getText().toString());
        form.findViewById(R.id.cv_SubmitAddress).performClick();
        // Submitting with the unknown pincode starts no screen and stores no address.
        assertNull(AppStart.waitForNextActivity(300));
        assertEquals(0, addresses.size());

        ((EditText) form.findViewById(R.id.txt_CustomerPincode)).setText("400001");
        // The stub knows 400001, so addressValid turns true and the city is filled in as Mumbai.
        Checkout.waitUntil(() -> form.addressValid);
        assertEquals("Mumbai", text(form, R.id.txt_CustomerCity));
        form.findViewById(R.id.cv_SubmitAddress).performClick();
        // The new address is used straight away. The confirmation shows its name, and the order's
        // delivery address id is the id the stub stored.
        CartOrderConfirmationActivity confirm = next(CartOrderConfirmationActivity.class);
        assertEquals("Ravi Kumar", text(confirm, R.id.tv_CustomerName));
        assertEquals(1, addresses.size());
        JsonObject stored = addresses.get(0).getAsJsonObject();
        assertEquals("Maharashtra", stored.get("state").getAsString());
        assertEquals(stored.get("addressId").getAsString(), confirm.orderDetails.deliveryAddressId);
    }

    @Test
    public void deletingTheLastAddressOpensTheAddScreen() throws Exception {
        CartOrderCustomerMarginActivity summary = toOrderSummary(openCart());
        ((EditText) summary.findViewById(R.id.ed_FinalPayableAmount)).setText("700");
        summary.findViewById(R.id.cv_PlaceOrder).performClick();
        SelectDeliveryAddressActivity addresses = next(SelectDeliveryAddressActivity.class);
        AppStart.idle(50);
        // The seed address is the only row. Deleting it leaves none, so the app opens the add form
        // in its non-edit mode.
        addresses.addressRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_DeleteAddress).performClick();

        AddDeliveryAddressActivity form = next(AddDeliveryAddressActivity.class);
        assertEquals(false, form.editMode);
        assertEquals(0, server.state().user(101).getAsJsonArray("addresses").size());
    }

    @Test
    public void theSelectionStaysOnItsAddressWhenARowAboveItIsDeleted() throws Exception {
        JsonArray stored = server.state().user(101).getAsJsonArray("addresses");
        // A deep copy with id 502 adds a second address without altering the first.
        JsonObject second = stored.get(0).getAsJsonObject().deepCopy();
        second.addProperty("addressId", 502);
        stored.add(second);
        CartOrderCustomerMarginActivity summary = toOrderSummary(openCart());
        ((EditText) summary.findViewById(R.id.ed_FinalPayableAmount)).setText("700");
        summary.findViewById(R.id.cv_PlaceOrder).performClick();
        SelectDeliveryAddressActivity addresses = next(SelectDeliveryAddressActivity.class);
        Checkout.waitUntil(() -> addresses.addressList.size() == 2);
        // findViewHolderForAdapterPosition only finds rows that are laid out. The list is
        // therefore measured and laid out at 480 × 2000 before each lookup, which is tall enough
        // to hold both rows.
        Runnable layOut = () -> {   // tall enough for both rows
            addresses.addressRecycler.measure(0, 0);
            addresses.addressRecycler.layout(0, 0, 480, 2000);
        };
        layOut.run();
        // The address of row 1 is the one selected, and it must stay selected.
        String kept = String.valueOf(addresses.addressList.get(1).addressId);
        addresses.addressRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        // After the row above is deleted, the selection must follow its address from position 1 to
        // position 0.
        layOut.run();
        addresses.addressRecycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_DeleteAddress).performClick();
        Checkout.waitUntil(() -> addresses.addressList.size() == 1);

        addresses.findViewById(R.id.cv_SelectAddress).performClick();
        CartOrderConfirmationActivity confirm = next(CartOrderConfirmationActivity.class);
        assertEquals(kept, confirm.orderDetails.deliveryAddressId);
    }

    @Test
    public void aCashOnDeliveryOrderIsPlacedListedAndRated() throws Exception {
        CartDetailsActivity cart = openCart();
        // Choosing cash on delivery takes off the online coupon, so the final amount is the plain
        // 599.
        cart.findViewById(R.id.ll_paymentCOD).performClick();
        assertEquals("₹ 599", text(cart, R.id.tv_FinalAmount));
        // The customer pays 700 against a customer price of 599, so the stored item margin is 700
        // − 599 = 101.
        CartOrderConfirmationActivity confirm = confirmWith(toOrderSummary(cart), "700");
        assertEquals("Cash On Delivery", text(confirm, R.id.tv_paymentMethod));
        assertEquals("Asha Verma", text(confirm, R.id.tv_SenderName));
        confirm.findViewById(R.id.cv_PlaceOrder).performClick();

        RatingOrderStustsActivity result = next(RatingOrderStustsActivity.class);
        assertEquals("Your Order is Successfull with", result.tv_OrderStatus.getText().toString());
        String orderId = result.orderDetails.customOrderId;
        assertEquals("ID: #" + orderId, result.tv_OrderId.getText().toString());
        // Service 14 with orderStatus 0 and page 1 lists the user's orders, with the new order
        // first.
        JsonObject listed = post(server, "{\"serviceNo\":14,\"userId\":101,\"orderStatus\":0,\"pageNo\":1}")
                .getAsJsonArray("OrderListService").get(0).getAsJsonObject();
        assertEquals(orderId, listed.get("orderId").getAsString());
        JsonObject item = listed.getAsJsonArray("orderItems").get(0).getAsJsonObject();
        assertEquals("101", item.get("itemMargin").getAsString());
        assertEquals("Meena Shah", listed.get("customerName").getAsString());
        // Placing the order empties the stored cart.
        assertEquals(0, server.state().user(101).getAsJsonArray("cart").size());

        ((RatingBar) result.findViewById(R.id.Rating_Order)).setRating(4);
        // The four stars are submitted, and settle waits for the save before the stored order is
        // read.
        result.tv_SubmitReview.performClick();
        settle(result);
        assertEquals(4, storedOrder(orderId).get("orderRating").getAsInt());
    }

    @Test
    public void anUnpaidOnlinePaymentEndsOnTheFailureResult() throws Exception {
        // With PaytmPayment answering unpaid, placing an online order ends on the failure result.
        CartOrderConfirmationActivity confirm = confirmWith(toOrderSummary(openCart()), "700");
        assertEquals("Online Payment", text(confirm, R.id.tv_paymentMethod));
        confirm.findViewById(R.id.cv_PlaceOrder).performClick();

        RatingOrderStustsActivity result = next(RatingOrderStustsActivity.class);
        assertEquals("Order Fail", result.tv_OrderStatus.getText().toString());
        assertEquals("ORDER AGAIN", result.tv_CloseText.getText().toString());
        // The failed order is still stored, marked Not paid.
        assertEquals("Not paid", storedOrder(result.orderDetails.customOrderId).get("paymentStatus").getAsString());
    }

    @Test
    public void anUnpaidOnlineOrderLeavesTheCartToOrderAgain() throws Exception {
        CartOrderConfirmationActivity confirm = confirmWith(toOrderSummary(openCart()), "700");
        confirm.findViewById(R.id.cv_PlaceOrder).performClick();
        RatingOrderStustsActivity result = next(RatingOrderStustsActivity.class);
        // The failed online order is not the first order the list service returns.
        assertNotEquals(result.orderDetails.customOrderId, post(server, "{\"serviceNo\":14,\"userId\":101,\"orderStatus\":0,\"pageNo\":1}")
                .getAsJsonArray("OrderListService").get(0).getAsJsonObject().get("orderId").getAsString());

        // The close card, the one labelled ORDER AGAIN above, opens the cart with its one item
        // still there.
        result.card_close.performClick();
        CartDetailsActivity cart = next(CartDetailsActivity.class);
        Checkout.waitUntil(() -> cart.cartItems != null);
        assertEquals(1, cart.cartItems.size());
    }

    @Test
    public void aPaidOnlinePaymentIsRecorded() throws Exception {
        // Set before checkout starts, so the payment answers paid.
        PaytmPayment.setAnswerPaid(true);
        CartOrderConfirmationActivity confirm = confirmWith(toOrderSummary(openCart()), "700");
        confirm.findViewById(R.id.cv_PlaceOrder).performClick();

        RatingOrderStustsActivity result = next(RatingOrderStustsActivity.class);
        assertEquals("Your Order is Successfull with", result.tv_OrderStatus.getText().toString());
        JsonObject order = storedOrder(result.orderDetails.customOrderId);
        assertEquals("Paid", order.get("paymentStatus").getAsString());
        // The result screen's transaction id matches the one stored with the order's payment.
        assertEquals(result.orderDetails.paymentTxnId, order.getAsJsonObject("payment").get("paymentTxnId").getAsString());
    }
}
