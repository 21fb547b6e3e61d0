/*
 * Shows an order summary passed in through the launching intent, lets the user type the final
 * amount the customer will pay, and places the order with the difference added as margin. onCreate
 * reads the intent extras, fills the summary views and the product list, and wires the amount
 * field so each edit recomputes the field margin as the entered amount minus orderTotalAmount.
 * Tapping the place-order card, or the keyboard send action, checks that amount against the order
 * total before calling submitMargin, which the retry button calls directly. With a network,
 * submitMargin folds margin into orderDetails once, guarded by marginApplied, spreads it over the
 * items and sends a request handled by AddressListResponseHandler; without one it shows the empty
 * layout instead.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import unnamed.AddressListResponseHandler;
import unnamed.CartProductAdapter;
import unnamed.JsonUtils;

public class CartOrderCustomerMarginActivity extends AppCompatActivity {
    /**
     * The same list object as orderDetails.productLists, handed to the adapter; it is an empty
     * list when no order detail extra was passed.
     */
    public ArrayList<CartProductOrder> productList;

    public TextView tvTotalAmount, tvShippingCharge, tvWalletAmount, tvFinalAmount, tvCustomerMobile, tvSenderMobile;
    public RecyclerView rvOrderItemList;
    public CardView cvPlaceOrder;
    public CartProductAdapter adapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<String> itemThumbs = new ArrayList<>();
    public RelativeLayout progressLoadProduct, relativeProgressLoadProduct;
    public OrderDetails orderDetails;
    public int userId, cartItemCount, onlinePaymentType;
    public RelativeLayout cartLayout;
    public TextView tvCashOnDelivery;
    /**
     * Base order total from the intent, 0.0 when the extra is absent; the entered amount, the
     * validation and each item's margin share are all measured against it.
     */
    public Double orderTotalAmount;
    public EditText edFinalPayableAmount;
    public TextView tvDiscountAmount;
    public TextView tvErrorMsg;
    /**
     * Holds the last successfully parsed entered amount minus orderTotalAmount; clearing the field
     * or typing unparsable text leaves the previous value in place.
     */
    public Double margin = 0.0;
    public int totalQuantity = 0;
    /**
     * unitMargin keeps only the last item's rounded per-unit share; totalOrderCost and
     * payableOrderCost are the new totals that are written back into orderDetails as strings.
     */
    public Double unitMargin = 0.0, totalOrderCost = 0.0, payableOrderCost = 0.0;
    /**
     * Becomes true on the first submit that has a network, so later retries resend the already
     * adjusted orderDetails without adding margin again.
     */
    public boolean marginApplied = false;
    public Button btnRefresh;
    public TextView tvEmpty;
    public ImageView imgEmpty;
    public LinearLayout emptyLayout;
    public NestedScrollView nestedScroll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_order_customer_margin);
        // Read once here and sent as userId with every submit request.
        userId = Utils.getIntPreference(this, "Userid");
        cartItemCount = getSharedPreferences("AlnoVik", 0).getInt("cartItem", 0);
        TextView mTitle = findViewById(R.id.toolbar_title);
        mTitle.setText("Order Summary");
        ImageView mBack = findViewById(R.id.img_back);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView mWish = findViewById(R.id.img_wishlist);
        ImageView mCart = findViewById(R.id.cart);
        mCart.setVisibility(View.GONE);
        mWish.setVisibility(View.GONE);

        // intent thumb
        itemThumbs = getIntent().getStringArrayListExtra("itemThumb");
        // Defaults apply when an extra is missing: payment type 1, quantity 0, total 0.0.
        onlinePaymentType = getIntent().getIntExtra("onlinePaymentType", 1);
        totalQuantity = getIntent().getIntExtra("totalQuantity",0);
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetail");
        orderTotalAmount = getIntent().getDoubleExtra("orderTotalAmount", 0.0);

        productList = orderDetails != null ? orderDetails.productLists : new ArrayList<>();
        progressLoadProduct = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        relativeProgressLoadProduct = (RelativeLayout) findViewById(R.id.relative_progress_LoadProduct);
        nestedScroll = findViewById(R.id.nested_scroll);
        rvOrderItemList = (RecyclerView) findViewById(R.id.rv_OrderItemList);
        imgEmpty = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        btnRefresh = findViewById(R.id.btn_refresh);
        tvEmpty = findViewById(R.id.tv_empty);
        cvPlaceOrder = (CardView) findViewById(R.id.cv_PlaceOrder);
        tvTotalAmount = (TextView) findViewById(R.id.tv_TotalAmount);
        tvShippingCharge = (TextView) findViewById(R.id.tv_ShippingCharge);
        tvDiscountAmount = (TextView) findViewById(R.id.tv_DiscountAmount);
        tvWalletAmount = (TextView) findViewById(R.id.tv_WalletAmount);
        tvFinalAmount = (TextView) findViewById(R.id.tv_FinalAmount);
        tvCustomerMobile = (TextView) findViewById(R.id.tv_CustomerMobile);
        tvErrorMsg = findViewById(R.id.tv_error_msg);
        tvCashOnDelivery = (TextView) findViewById(R.id.tv_cashonDelevery);
        tvSenderMobile = (TextView) findViewById(R.id.tv_SenderMobile);
        edFinalPayableAmount = (EditText) findViewById(R.id.ed_FinalPayableAmount);

        // tvSenderMobile displays the base order total, while tvCustomerMobile displays the
        // margin.
        tvSenderMobile.setText(orderTotalAmount+"");
        edFinalPayableAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears a validation error left over from a rejected place-order tap.
                tvErrorMsg.setVisibility(View.GONE);
                // Example: total 1000 and entry 1250 give margin 250, shown in tvCustomerMobile;
                // an entry such as "." fails to parse, shows " 0" and keeps the old margin.
                if (edFinalPayableAmount.getText().toString().isEmpty()) {
                    tvCustomerMobile.setText(" 0");
                } else {
                    // margin is the entered amount above the order total
                    try {
                        margin = Double.parseDouble(edFinalPayableAmount.getText().toString()) - orderTotalAmount;
                        tvCustomerMobile.setText("" + margin);
                    } catch (NumberFormatException e) {
                        tvCustomerMobile.setText(" 0");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after onTextChanged, so for empty text the " 0" set there is replaced by
                // "0".
                if (edFinalPayableAmount.getText().toString().isEmpty()) {
                    tvCustomerMobile.setText("0");
                }
            }
        });

        edFinalPayableAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The send key goes through the same validation as tapping the card instead of
                // submitting directly.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    cvPlaceOrder.performClick();
                    return true;
                }


                return false;
            }
        });

        edFinalPayableAmount.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the EditText still perform the delete after the error is
                // hidden.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    tvErrorMsg.setVisibility(View.GONE);
                    return false;
                }

                return false;
            }
        });
        // paymentType is stored as a string; the value 2 shows the cash-on-delivery label, and a
        // non-numeric value would throw from Integer.parseInt.
        if (orderDetails != null && Integer.parseInt(orderDetails.paymentType) == 2) {
            tvCashOnDelivery.setVisibility(View.VISIBLE);
        }else {
            tvCashOnDelivery.setVisibility(View.GONE);
        }

        if (orderDetails != null) {
            // Each summary row gets its sign prefix, so shipping reads as an addition and discount
            // and wallet as deductions from the subtotal.
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("₹ "), orderDetails.subTotalCost, tvTotalAmount);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("+ ₹ "), orderDetails.shippingCharge, tvShippingCharge);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("- ₹ "), orderDetails.discountedAmt, tvDiscountAmount);
            JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("- ₹ "), orderDetails.walletPaid, tvWalletAmount);
            tvFinalAmount.setText(JsonUtils.newStringBuilder("₹ ").append(orderDetails.paybleOrderCost).toString());
        }
        adapter = new CartProductAdapter(this, productList);
        // Orientation 1 is vertical, without reversed layout.
        layoutManager = new LinearLayoutManager(this, 1, false);
        rvOrderItemList.setLayoutManager(layoutManager);
        rvOrderItemList.setAdapter(adapter);

        //order place
        cvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stripping dots makes "" and "." alike count as empty, so neither reaches
                // Double.parseDouble. Example with total 1000: entry 999 is rejected, entry 1000
                // submits with margin 0.
                if (edFinalPayableAmount.getText().toString().replace(".", "").isEmpty()) {
                    tvErrorMsg.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText("Please enter an amount greatr than or equal to the Order Total (₹"+orderTotalAmount+").");
                } else if (Double.parseDouble(edFinalPayableAmount.getText().toString()) < orderTotalAmount) {
                    tvErrorMsg.setVisibility(View.VISIBLE);
                    tvErrorMsg.setText("Please enter an amount greatr than or equal to the Order Total (₹"+orderTotalAmount+").");
                } else {
                    submitMargin(CartOrderCustomerMarginActivity.this, CartOrderCustomerMarginActivity.this);
                }

            }
        });

        // Retry skips the amount check and reuses the current margin; once marginApplied is set,
        // only the request is resent.
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                submitMargin(CartOrderCustomerMarginActivity.this, CartOrderCustomerMarginActivity.this);

            }
        });
    }






    /**
     * Both arguments are the same activity in every call here; the method reads and writes the
     * activity's fields and orderDetails directly.
     */
    public static void submitMargin(CartOrderCustomerMarginActivity cartOrderCustomerMarginActivity, Context context) {
        // Without a network nothing is changed in orderDetails and marginApplied stays false, so a
        // later retry still applies the margin once.
        if (!Utils.isNetworkAvailable(context, false)) {
            cartOrderCustomerMarginActivity.emptyLayout.setVisibility(View.VISIBLE);
            cartOrderCustomerMarginActivity.tvEmpty.setText("No Internet");
            cartOrderCustomerMarginActivity.btnRefresh.setText("Retry");
            cartOrderCustomerMarginActivity.imgEmpty.setImageResource(R.drawable.img_no_internet);
            cartOrderCustomerMarginActivity.nestedScroll.setVisibility(View.INVISIBLE);
        } else {
            // the margin is applied to the order only once, retries reuse it
            if (!cartOrderCustomerMarginActivity.marginApplied) {
                // The flag is set before any parsing, so a parse failure below still keeps later
                // retries from adding margin.
                cartOrderCustomerMarginActivity.marginApplied = true;

                double orgTotalOrderCost = Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.totalOrderCost);

                // Example: totalOrderCost "1200" and margin 250 give 1450.0, stored back as
                // "1450.0".
                cartOrderCustomerMarginActivity.totalOrderCost = cartOrderCustomerMarginActivity.margin+orgTotalOrderCost;
                // Only for payment type 2 is the margin also added to the payable cost shown in
                // tvFinalAmount.
                if (Integer.parseInt(cartOrderCustomerMarginActivity.orderDetails.paymentType) == 2) {
                    double orgPayableOrderCost = Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.paybleOrderCost);
                    cartOrderCustomerMarginActivity.payableOrderCost = orgPayableOrderCost + cartOrderCustomerMarginActivity.margin;
                    cartOrderCustomerMarginActivity.orderDetails.paybleOrderCost = cartOrderCustomerMarginActivity.payableOrderCost.toString();
                }

                // The margin set on the customer-price screen stays; this one is added to it.
                cartOrderCustomerMarginActivity.orderDetails.userMargin = String.valueOf(Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.userMargin) + cartOrderCustomerMarginActivity.margin);
                cartOrderCustomerMarginActivity.orderDetails.totalOrderCost = cartOrderCustomerMarginActivity.totalOrderCost.toString();

                //calculate curMargin
                for (int i = 0; i < cartOrderCustomerMarginActivity.orderDetails.productLists.size(); i++) {

                    double dupOrderItemPrice = Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).dupOrderItemPrice);

                    double curMargin = cartOrderCustomerMarginActivity.margin * dupOrderItemPrice / cartOrderCustomerMarginActivity.orderTotalAmount;
                    // Locale.US keeps a dot as decimal separator; a comma-decimal locale would
                    // produce text that Double.valueOf cannot parse.
                    cartOrderCustomerMarginActivity.unitMargin = Double.valueOf(String.format(Locale.US, "%.2f", curMargin));
                    double curItmMargin = cartOrderCustomerMarginActivity.unitMargin * cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).itemQuantity;

                    // The new share is added to the item's existing margin and payable amount,
                    // each stored as a two-decimal string.
                    cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).userItemMargin = String.format(Locale.US, "%.2f", curItmMargin + Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).userItemMargin));
                    cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).itemPayableAmt = String.format(Locale.US, "%.2f", curItmMargin + Double.parseDouble(cartOrderCustomerMarginActivity.orderDetails.productLists.get(i).itemPayableAmt));
                }
            }

            //ORDER PLACE API CALL



            Gson gsonHelper = new Gson();
            gsonHelper.toJson(cartOrderCustomerMarginActivity.orderDetails);
            // The request body carries serviceNo 48 and the user's id; a JSONException on put is
            // only logged.
            JSONObject allparams = new JSONObject();


            try {
                allparams.put("serviceNo", 48);
                allparams.put("userId", cartOrderCustomerMarginActivity.userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before the request is sent.
            cartOrderCustomerMarginActivity.relativeProgressLoadProduct.setBackgroundColor(cartOrderCustomerMarginActivity.getResources().getColor(R.color.progressbgcolor));
            cartOrderCustomerMarginActivity.progressLoadProduct.setVisibility(View.VISIBLE);
            // The response goes to AddressListResponseHandler, which is given this activity.
            ApiRequestHelper.sendRequest(cartOrderCustomerMarginActivity, "https://reseller.example/Admin/WebServices_V237.php", allparams, new AddressListResponseHandler(cartOrderCustomerMarginActivity));

            // Undoes an earlier no-network state by hiding the empty layout and showing the
            // summary again.
            cartOrderCustomerMarginActivity.emptyLayout.setVisibility(View.GONE);
            cartOrderCustomerMarginActivity.nestedScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a fixed tag string.
     */
    public static String getLogTag() {
        return "CartOrderConfirmationActivity";
    }
}
