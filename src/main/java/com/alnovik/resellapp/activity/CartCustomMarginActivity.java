/*
 * Shows the items of an order passed in the intent, totals their customer prices and margins, and
 * submits the order. onCreate reads the amounts from the OrderDetails extra and binds the item
 * list to CartItemAdapter. It then calls recalculateTotals, which sums item payable amounts and
 * margins into shared fields and sets priceValid. The submit handler reads priceValid, marginTotal
 * and payableTotal, copies per-item prices and margins back into the order, and sends a request
 * through ApiRequestHelper, with OrderSubmitListener receiving the reply.
 */
package com.alnovik.resellapp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.CartProductOrder;
import com.alnovik.resellapp.model.Upload.OrderDetails;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.CartItemActionListener;
import unnamed.CartItemAdapter;
import unnamed.JsonUtils;
import unnamed.OrderSubmitListener;

public class CartCustomMarginActivity extends AppCompatActivity {

    public static String getLogTag() {
        return CartCustomMarginActivity.class.getSimpleName();
    }

    public RelativeLayout cartLayout, progressLayout, relativeProgressLayout;
    public CardView submitCard;
    public LinearLayout emptyLayout, orderTotalLayout, dropdownLayout;
    public TextView emptyText, totalAmountView, shippingChargeView, marginAmountView, discountAmountView, walletAmountView, orderAmountView, customerPayableView, customerPayableLabel;
    public NestedScrollView nestedScrollView;
    public RecyclerView cartItemList;
    public ImageView emptyImage, arrowUpImage;
    public Button refreshButton;
    public CartItemAdapter cartAdapter;
    public ArrayList<CartProductOrder> cartProducts;
    public LinearLayoutManager layoutManager;

    /**
     * onlinePaymentType comes from the intent extra of the same name and is 1 when that extra is
     * absent.
     */
    public int cartItemCount, userId, onlinePaymentType;
    public OrderDetails orderDetails;
    /**
     * Money values are whole rupees held as int, parsed with Integer.parseInt from the order's
     * string fields; marginTotal and payableTotal are rebuilt from the items by recalculateTotals.
     */
    public int shippingCharge = 0, discountAmount = 0, originalSubTotal = 0, subTotal = 0, payableTotal = 0, payableOrderCost = 0, marginTotal = 0, walletPaid = 0;
    /**
     * submitted is set on the first tap that actually sends the request; priceValid is cleared by
     * recalculateTotals when any item's price falls outside its allowed range.
     */
    public boolean submitted = false, priceValid = true;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cart_custom_margin);

        userId = Utils.getIntPreference(this, "Userid");
        // cartItemCount is read from the "AlnoVik" preferences file and defaults to 0 when no
        // count is stored.
        cartItemCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);

        TextView walletBalance = findViewById(R.id.tv_walletBalance);

        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Enter Customer Price");

        ImageView backBtn = findViewById(R.id.img_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView notification = findViewById(R.id.img_wishlist);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView shopingCart = findViewById(R.id.cart);
        shopingCart.setVisibility(View.GONE);
        notification.setVisibility(View.GONE);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        relativeProgressLayout = findViewById(R.id.relative_progress_LoadProduct);
        nestedScrollView = findViewById(R.id.nested_scroll);
        cartItemList = findViewById(R.id.rv_CartItemList);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        LinearLayout discountLayout = findViewById(R.id.ll_DiscountAmount);
        orderTotalLayout = findViewById(R.id.ll_orderTotal);
        dropdownLayout = findViewById(R.id.ll_dropdown);
        submitCard = findViewById(R.id.cv_SubmitButton);

        customerPayableLabel = findViewById(R.id.tv_CustomerPayableLabel);
        totalAmountView = findViewById(R.id.tv_TotalAmount);
        shippingChargeView = findViewById(R.id.tv_ShippingCharge);
        marginAmountView = findViewById(R.id.tv_MarginAmount);
        discountAmountView = findViewById(R.id.tv_DiscountAmount);
        walletAmountView = findViewById(R.id.tv_WalletAmount);
        orderAmountView = findViewById(R.id.tv_OrderAmount);
        customerPayableView = findViewById(R.id.tv_CustomerPayable);

        arrowUpImage = findViewById(R.id.img_arrowUp);
        arrowUpImage.setImageDrawable(getResources().getDrawable(R.drawable.down_arrow_hide));

        // Without an "orderDetail" extra this is null, and the screen falls back to an empty item
        // list with every amount at 0.
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetail");
        onlinePaymentType = getIntent().getIntExtra("onlinePaymentType", 1);

        if (orderDetails != null) {
            // The adapter gets this same list object, so the submit loop can index
            // orderDetails.productLists and cartProducts with one index.
            cartProducts = orderDetails.productLists;

            // Each amount must be a plain integer string; a value such as "12.50" or an empty
            // string makes Integer.parseInt throw NumberFormatException, outside any try block.
            subTotal = Integer.parseInt(orderDetails.subTotalCost);
            originalSubTotal = Integer.parseInt(orderDetails.subTotalCost);
            payableTotal = Integer.parseInt(orderDetails.totalOrderCost);
            payableOrderCost = Integer.parseInt(orderDetails.paybleOrderCost);
            discountAmount = Integer.parseInt(orderDetails.discountedAmt);
            shippingCharge = Integer.parseInt(orderDetails.shippingCharge);
            walletPaid = Integer.parseInt(orderDetails.walletPaid);

            // paymentType 2 shows the customer amount as cash to collect; any other type shows it
            // as the final price.
            if (Integer.parseInt(orderDetails.paymentType) == 2)
                customerPayableLabel.setText("Cash to Collect from Customer:");
            else
                customerPayableLabel.setText("Final Customer Price:");
        } else {
            cartProducts = new ArrayList<CartProductOrder>();
        }

        // These initial labels show marginTotal as 0; recalculateTotals rewrites them once the
        // list is bound.
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), originalSubTotal, totalAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("+ ₹ "), shippingCharge, shippingChargeView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("+ ₹ "), marginTotal, marginAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("- ₹ "), discountAmount, discountAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(" "), walletPaid, walletAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), payableOrderCost, orderAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), payableTotal, customerPayableView);

        // If any step in this block throws, the remaining steps are skipped and progressLayout is
        // left as it was.
        try {
            cartAdapter = new CartItemAdapter(CartCustomMarginActivity.this, cartProducts, new CartItemActionListener(this));
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            cartItemList.setLayoutManager(layoutManager);
            cartItemList.setAdapter(cartAdapter);

            // Passing true lets recalculateTotals refresh the adapter after computing the totals
            // and the price check.
            recalculateTotals(true);

            progressLayout.setVisibility(View.GONE);
        } catch (Exception e) {
        }

        orderTotalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow is rotated 180 degrees while the breakdown is open and reset to 0 when
                // it closes.
                if (dropdownLayout.getVisibility() == View.VISIBLE) {
                    dropdownLayout.setVisibility(View.GONE);
                    arrowUpImage.setRotation(0);
                } else {
                    arrowUpImage.setRotation(180);
                    dropdownLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission is blocked while any item price is out of range, so no order fields
                // are changed on that tap.
                if (!priceValid) {
                    Toast.makeText(CartCustomMarginActivity.this, "Please Enter Proper Customer Price", Toast.LENGTH_LONG).show();
                } else if (orderDetails != null) {

                    for (int i = 0; i < orderDetails.productLists.size(); i++) {
                        // Stores the per-unit price as payable amount divided by quantity with two
                        // decimals; Locale.US keeps a dot as the decimal separator, e.g.
                        // itemPayableAmt "301" and quantity 2 give "150.50".
                        orderDetails.productLists.get(i).dupOrderItemPrice = String.format(Locale.US, "%.2f",(Double.parseDouble(cartProducts.get(i).itemPayableAmt) / cartProducts.get(i).itemQuantity));
                        orderDetails.productLists.get(i).userItemMargin = cartProducts.get(i).userItemMargin;
                    }

                    orderDetails.userMargin = String.valueOf(marginTotal);
                    // For payment types 2 and 3 the payable cost becomes the margin plus the
                    // original payable cost until the first send, e.g. 50 + 500 gives "550"; other
                    // types keep the value unchanged.
                    orderDetails.paybleOrderCost = (Integer.parseInt(orderDetails.paymentType) != 2 && Integer.parseInt(orderDetails.paymentType) != 3) ? orderDetails.paybleOrderCost : (!submitted) ? String.valueOf(marginTotal + payableOrderCost) : orderDetails.paybleOrderCost;
                    orderDetails.totalOrderCost = String.valueOf(payableTotal);

                    // With no network the content is hidden behind the empty layout with a Retry
                    // button, and submitted stays false.
                    if (!Utils.isNetworkAvailable(CartCustomMarginActivity.this, false)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        emptyText.setText("No Internet");
                        refreshButton.setText("Retry");
                        emptyImage.setImageResource(R.drawable.img_no_internet);
                        nestedScrollView.setVisibility(View.INVISIBLE);
                        submitCard.setVisibility(View.INVISIBLE);
                    } else {
                        // Set before sending, so a later tap keeps paybleOrderCost as written on
                        // this tap instead of recomputing it.
                        submitted = true;
                        new Gson().toJson(orderDetails);
                        // This local JSONObject hides the orderDetails field inside this block and
                        // carries only the serviceNo and userId entries.
                        JSONObject orderDetails = new JSONObject();
                        try {
                            orderDetails.put("serviceNo",48);
                            orderDetails.put("userId",userId);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Shows a tinted progress overlay while the request is in flight;
                        // OrderSubmitListener is given this activity for the reply.
                        relativeProgressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                        progressLayout.setVisibility(View.VISIBLE);

                        ApiRequestHelper.sendRequest(CartCustomMarginActivity.this, "https://resell.example/Admin/WebServices_V237.php", orderDetails, new OrderSubmitListener(CartCustomMarginActivity.this));

                        emptyLayout.setVisibility(View.GONE);
                        nestedScrollView.setVisibility(View.VISIBLE);
                        submitCard.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Retry only restores the content views when the network is back; it does not resend the
        // order.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isNetworkAvailable(CartCustomMarginActivity.this, true)) {
                    emptyLayout.setVisibility(View.GONE);
                    nestedScrollView.setVisibility(View.VISIBLE);
                    submitCard.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Rebuilds payableTotal and marginTotal from every item and refreshes the summary labels. A
     * null or empty margin counts as 0: items with payable "400" and "300" and margins "50" and ""
     * give payableTotal 700 and marginTotal 50.
     */
    public void recalculateTotals(Boolean changeInCart) {
        payableTotal = 0;
        marginTotal = 0;
        for (int i = 0; i < cartProducts.size(); i++) {
            payableTotal += (Integer.parseInt(cartProducts.get(i).itemPayableAmt));
            marginTotal += (Integer.parseInt((cartProducts.get(i).userItemMargin == null || (cartProducts.get(i).userItemMargin.isEmpty())) ? "0" : cartProducts.get(i).userItemMargin));

            // Once priceValid is false the check is skipped for the rest of the loop, and this
            // method never sets it back to true.
            if (priceValid) {
                // The item's base total is dupOrderItemPriceCopy times quantity, rounded to whole
                // rupees. The payable amount must lie between that total and twice it: a price of
                // "150.5" with quantity 2 gives 301, so 400 passes while 700 fails because 602 is
                // less than 700.
                int payableAmount = (int) Math.round(Double.parseDouble(cartProducts.get(i).dupOrderItemPriceCopy) * cartProducts.get(i).itemQuantity);

                if (payableAmount > Integer.parseInt(cartProducts.get(i).itemPayableAmt) || payableAmount * 2 < Integer.parseInt(cartProducts.get(i).itemPayableAmt))
                    priceValid = false;
            }
        }

        // Subtotal, shipping, discount, wallet and order amount are only redisplayed here; the
        // margin and customer payable lines are the ones that change.
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), subTotal, totalAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("+ ₹ "), shippingCharge, shippingChargeView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("- ₹ "), discountAmount, discountAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder(" "), walletPaid, walletAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), payableOrderCost, orderAmountView);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("+ ₹ "), marginTotal, marginAmountView);
        customerPayableView.setText(JsonUtils.newStringBuilder("₹ ").append(payableTotal).toString());

        // RecyclerView throws IllegalStateException when notified during a layout pass, so the
        // refresh is skipped while it is computing layout.
        if (changeInCart && !cartItemList.isComputingLayout()) {
            cartAdapter.notifyDataSetChanged();
        }
    }

}
