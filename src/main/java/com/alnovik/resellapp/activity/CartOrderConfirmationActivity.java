/*
 * Shows a read-only summary of a cart order handed in through the launching Intent, then submits
 * it and, when needed, takes an online payment for it. onCreate fills the address, payment-method
 * and amount views from the OrderDetails extra, lists its products and sends a product-load
 * request. Tapping the place-order card calls placeOrder, which posts the whole order to the web
 * service and passes the reply to OrderSubmitCallback. requestPaymentChecksum gets a transaction
 * token, startPaytmPayment opens the gateway with it, and the gateway callback writes payment
 * fields into the shared orderDetails before handlePaymentResult reports the order and opens
 * RatingOrderStustsActivity on every path. The card's clickable flag blocks repeat submission and
 * is turned back on when the offline check or the payment start fails.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CartProductAdapter;
import unnamed.PaytmPayment;
import unnamed.ProductLoadListener;
import unnamed.OrderSubmitCallback;
import unnamed.ServiceResponse;
import unnamed.ResponseCallback;
import unnamed.PaytmOrderParams;
import unnamed.ApiRequestHelper;
import unnamed.PaytmResultCallback;
import unnamed.ApiConstants;

/**
 * Fields are public, and the static placeOrder reads and changes the views through the activity it
 * is given.
 */
public class CartOrderConfirmationActivity extends AppCompatActivity {

    public LinearLayoutManager layoutManager;
    public RelativeLayout progressLoadProduct;
    /**
     * The order being confirmed. The payment callback writes gateway results into this same object
     * before handlePaymentResult serializes it again and passes it to the status screen.
     */
    public OrderDetails orderDetails;
    public int userId;

    /**
     * Read once at start from the stored "cartItem" count. After a confirmed order,
     * handlePaymentResult stores 0 under that key.
     */
    public int cartItemCount;
    public RelativeLayout cartLay;
    /**
     * Falls back to 2 when the launching Intent carries no such extra.
     */
    public int onlinePaymentType;
    public RelativeLayout relativeProgressLoadProduct;
    public LinearLayout emptyLayout;
    public NestedScrollView nestedScroll;
    /**
     * Products of the order shown in the list. It is an empty list when no order extra was passed.
     */
    public ArrayList<CartProductOrder> productList;
    public TextView tvTotalAmount;
    public TextView tvShippingCharge;
    public TextView tvMarginAmount;
    public TextView tvDiscountAmount;
    public TextView tvWalletAmount;
    public TextView tvFinalAmount;
    public TextView tvCustomerAmount;
    public TextView tvCustomerName;
    /**
     * The order id is appended to this value to form CALLBACK_URL, both in the checksum request
     * and in the gateway parameters, so the two always match.
     */
    public String callbackUrl = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public String showPaymentPageUrl = "https://securegw.paytm.in/theia/api/v1/showPaymentPage";
    /**
     * Sent as MID both in the checksum request and to the gateway.
     */
    public String merchantId = "YOUR_PAYTM_MID";
    public String website = "DEFAULT";
    /**
     * Forwarded to the checksum service as the "isLive" flag.
     */
    public boolean isLive = true;

    public TextView tvCustomerMobile;
    public TextView tvAddress1;
    public TextView tvAddress2;
    public TextView tvLandmark;
    public TextView tvCity;
    public TextView tvState;
    public TextView tvSenderName;
    public TextView tvSenderMobile;
    public TextView tvCustomerPayableLabel;
    public LinearLayout llAddress2;
    public RecyclerView rvOrderItemList;
    public CardView cvPlaceOrder;
    public CartProductAdapter orderItemAdapter;
    public TextView tvPaymentMethod;

    public Button btnRefresh;
    public TextView tvEmpty;
    public ImageView imgEmpty;
    public TextView tvEstimatedTime;


    /**
     * Fixed tag string used by the callbacks below.
     */
    public static String getLogTag() {
        return "CartOrderConfirmationActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_order_confirm);

        // The user id is read before any request, because the product-load body and the later
        // order-report body both carry it.
        userId = Utils.getIntPreference(this, "Userid");
        cartItemCount = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE)
                .getInt("cartItem", 0);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Order Summary");

        ImageView imgBack = findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cartLay = findViewById(R.id.cart_lay);
        cartLay.setVisibility(View.GONE);
        ImageView imgWishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        imgWishlist.setVisibility(View.GONE);
        onlinePaymentType = getIntent().getIntExtra("onlinePaymentType", 2);
        // The order arrives as a Serializable extra. The views below read orderDetails fields
        // directly, so the caller must supply it even though productList tolerates its absence.
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetail");
        productList = orderDetails != null ? orderDetails.productLists : new ArrayList<>();
        productList.size();
        progressLoadProduct = findViewById(R.id.progress_LoadProduct);
        tvEstimatedTime = findViewById(R.id.tv_estimatedTime);
        relativeProgressLoadProduct = findViewById(R.id.relative_progress_LoadProduct);
        nestedScroll = findViewById(R.id.nested_scroll);
        rvOrderItemList = findViewById(R.id.rv_OrderItemList);
        tvCustomerPayableLabel = findViewById(R.id.tv_CustomerPayableLabel);
        cvPlaceOrder = findViewById(R.id.cv_PlaceOrder);
        llAddress2 = findViewById(R.id.ll_Address2);
        tvTotalAmount = findViewById(R.id.tv_TotalAmount);
        tvShippingCharge = findViewById(R.id.tv_ShippingCharge);
        tvMarginAmount = findViewById(R.id.tv_MarginAmount);
        tvDiscountAmount = findViewById(R.id.tv_DiscountAmount);
        tvWalletAmount = findViewById(R.id.tv_WalletAmount);
        tvFinalAmount = findViewById(R.id.tv_FinalAmount);
        tvCustomerAmount = findViewById(R.id.tv_CustomerAmount);
        tvCustomerName = findViewById(R.id.tv_CustomerName);
        tvCustomerMobile = findViewById(R.id.tv_CustomerMobile);
        tvAddress1 = findViewById(R.id.tv_Address1);
        tvAddress2 = findViewById(R.id.tv_Address2);
        tvLandmark = findViewById(R.id.tv_Landmark);
        tvCity = findViewById(R.id.tv_City);
        tvState = findViewById(R.id.tv_State);
        tvPaymentMethod = findViewById(R.id.tv_paymentMethod);
        tvSenderName = findViewById(R.id.tv_SenderName);
        tvSenderMobile = findViewById(R.id.tv_SenderMobile);


        // The product-load request carries serviceNo 23 and the user id. The progress overlay is
        // shown before sending, and ProductLoadListener receives this activity to handle the
        // reply.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceNo", 23);
            jsonObject.put("userId", userId);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        relativeProgressLoadProduct.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        progressLoadProduct.setVisibility(View.VISIBLE);
        String serviceUrl = ApiConstants.SERVICE_URL;
        ApiRequestHelper.sendRequest(CartOrderConfirmationActivity.this,
                "https://api.shopping-app.example/Admin/WebServices_V237.php", jsonObject,
                new ProductLoadListener(CartOrderConfirmationActivity.this));

        // The delivery estimate is today plus 8 calendar days, shown as full weekday, short month
        // and day. For example, a Monday gives the following Tuesday. Calendar.add rolls over
        // month and year ends.
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE, MMM d");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 8);
        String dateText = simpleDateformat.format(calendar.getTime());
        tvEstimatedTime.setText(dateText);

        tvCustomerName.setText(orderDetails.customerName);
        tvCustomerMobile.setText(orderDetails.customerMobileNo);
        tvAddress1.setText(orderDetails.addressLine1);

        // The second address row is only ever made visible here, never hidden. With null or empty
        // text it keeps its previous visibility, and its text is set either way.
        if (orderDetails.addressLine2 != null && !orderDetails.addressLine2.isEmpty()) {
            llAddress2.setVisibility(View.VISIBLE);
        }
        tvAddress2.setText(orderDetails.addressLine2);
        if (orderDetails.landmark != null && !orderDetails.landmark.isEmpty()) {
            tvLandmark.setVisibility(View.VISIBLE);
        }
        // StringBuilder.append(null) writes "null", so a null landmark becomes "null, ". That text
        // shows only if the view is already visible.
        tvLandmark.setText(((new StringBuilder()).append(orderDetails.landmark).append(", ")).toString());
        tvCity.setText(((new StringBuilder()).append(orderDetails.city).append(", ")).toString());
        tvState.setText(orderDetails.state);

        // payment type 2 is cash on delivery, 3 is wallet
        if (Integer.parseInt(orderDetails.paymentType) == 2) {
            tvPaymentMethod.setText("Cash On Delivery");
            tvCustomerPayableLabel.setText("Cash to Collect from Customer:");
        } else {
            // paymentType must be a decimal integer string, because parseInt throws otherwise. Any
            // code other than 2 or 3, for example 4, is labelled Online Payment, and both non-cash
            // branches share one payable label.
            if (Integer.parseInt(orderDetails.paymentType) == 3) {
                tvPaymentMethod.setText("Wallet");
            } else {
                tvPaymentMethod.setText("Online Payment");
            }
            tvCustomerPayableLabel.setText("Final Customer Price:");
        }

        // Amounts are not computed here. Each value from orderDetails is appended as it stands,
        // with no number formatting, and the signs only show how they combine: subtotal plus
        // shipping plus margin minus discount. The wallet amount gets just a leading space.
        tvTotalAmount.setText(((new StringBuilder()).append("₹ ").append(orderDetails.subTotalCost)).toString());
        tvShippingCharge.setText(((new StringBuilder()).append("+ ₹ ").append(orderDetails.shippingCharge)).toString());
        tvMarginAmount.setText(((new StringBuilder()).append("+ ₹ ").append(orderDetails.userMargin)).toString());
        tvDiscountAmount.setText(((new StringBuilder()).append("- ₹ ").append(orderDetails.discountedAmt)).toString());
        tvWalletAmount.setText(((new StringBuilder()).append(" ").append(orderDetails.walletPaid)).toString());
        tvFinalAmount.setText(((new StringBuilder()).append("₹ ").append(orderDetails.paybleOrderCost)).toString());
        tvCustomerAmount.setText(((new StringBuilder()).append("₹ ").append(orderDetails.totalOrderCost)).toString());

        orderItemAdapter = new CartProductAdapter(this, productList);
        // Orientation 1 is RecyclerView's vertical value; false means items are not laid out in
        // reverse.
        layoutManager = new LinearLayoutManager(this, 1, false);
        rvOrderItemList.setLayoutManager(layoutManager);
        rvOrderItemList.setAdapter(orderItemAdapter);
        imgEmpty = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        btnRefresh = findViewById(R.id.btn_refresh);
        tvEmpty = findViewById(R.id.tv_empty);

        cvPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is disabled before submitting so a second tap cannot send the order
                // twice. placeOrder turns it back on only in its offline branch.
                cvPlaceOrder.setClickable(false);
                placeOrder(CartOrderConfirmationActivity.this, CartOrderConfirmationActivity.this);
            }
        });

        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls placeOrder directly and leaves the card's clickable state as it is.
                placeOrder(CartOrderConfirmationActivity.this, CartOrderConfirmationActivity.this);
            }
        });

    }

    /**
     * Submits the order, or shows the offline screen when no network is available. Both callers
     * pass the same activity as the Context.
     */
    public static void placeOrder(CartOrderConfirmationActivity activity, Context cnx) {
        if (!Utils.isNetworkAvailable(cnx, false)) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.tvEmpty.setText("No Internet");
            activity.btnRefresh.setText("Retry");
            activity.imgEmpty.setImageResource(R.drawable.img_no_internet);
            // INVISIBLE keeps the scroll view's space in the layout while the empty screen shows.
            activity.nestedScroll.setVisibility(View.INVISIBLE);
            activity.cvPlaceOrder.setClickable(true);
        } else {
            // The order is converted with Gson and then parsed back into a JSONObject, so it is
            // nested as an object rather than a quoted string. If parsing fails, an empty object
            // is sent instead.
            String orderJson = new Gson().toJson(activity.orderDetails);
            JSONObject objJsonObject = new JSONObject();
            try {
                objJsonObject = new JSONObject(orderJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String logMessage = "objOrderDetails: " + objJsonObject;

            JSONObject bodyJsonObject = new JSONObject();
            try {
                // Body shape: serviceNo 55, the order's zipcode, and the full order under
                // objOrderDetails.
                bodyJsonObject.put("serviceNo", 55);
                bodyJsonObject.put("zipCode", activity.orderDetails.zipcode);
                bodyJsonObject.put("objOrderDetails", objJsonObject);
                bodyJsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.relativeProgressLoadProduct.setBackgroundColor(
                    activity.getResources().getColor(R.color.progressbgcolor));
            activity.progressLoadProduct.setVisibility(View.VISIBLE);
            String serviceUrl = ApiConstants.SERVICE_URL;

            ApiRequestHelper.sendRequest(activity, "https://api.shopping-app.example/Admin/WebServices_V237.php",
                    bodyJsonObject, new OrderSubmitCallback(activity));
            // The content view is restored right after the request is sent, not when the reply
            // arrives. A Retry that gets through therefore hides the offline screen at once.
            activity.nestedScroll.setVisibility(View.VISIBLE);
            activity.emptyLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Asks the checksum service for a transaction token for this order, then hands the parsed
     * reply to startPaytmPayment. Progress stays visible until that method or an error path hides
     * it.
     */
    public void requestPaymentChecksum() {
        String checksumUrl = ApiConstants.CHECKSUM_URL;
        String orderAmount;
        // Payment type 4 charges only onlinePaid. Every other type charges paybleOrderCost. For
        // example, type 4 with onlinePaid "300" and paybleOrderCost "500" sends TXN_AMOUNT "300".
        if (Integer.parseInt(orderDetails.paymentType) == 4) {
            orderAmount = orderDetails.onlinePaid;
        } else {
            orderAmount = orderDetails.paybleOrderCost;
        }
        JSONObject jsonBody;
        try {

            jsonBody = new JSONObject();
            jsonBody.put("MID", merchantId);
            jsonBody.put("WEBSITE", website);
            jsonBody.put("ORDER_ID", orderDetails.customOrderId);
            jsonBody.put("CALLBACK_URL", (new StringBuilder(callbackUrl)).append(orderDetails.customOrderId).toString());
            JSONObject object1 = new JSONObject();
            JSONObject object2 = new JSONObject();
            // The user id is sent as a string, not as a JSON number.
            jsonBody.put("CUST_ID", String.valueOf(userId));
            jsonBody.put("TXN_AMOUNT", orderAmount);
            jsonBody.put("isLive", isLive);
        } catch (Exception e) {
            e.printStackTrace();
            jsonBody = new JSONObject();
        }

        jsonBody.toString();


        relativeProgressLoadProduct.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        progressLoadProduct.setVisibility(View.VISIBLE);

        // The chosen amount is captured so the callback gives startPaytmPayment the same value
        // that was sent as TXN_AMOUNT.
        final String finalOrderAmount = orderAmount;
        ApiRequestHelper.sendRequest(this,
                "https://api.shopping-app.example/Admin/PaytmChecksum/generateChecksum_V1.php", jsonBody,
                new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                getLogTag();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    startPaytmPayment(jsonObject, finalOrderAmount);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressLoadProduct.setVisibility(View.GONE);
                    cvPlaceOrder.setClickable(true);
                    Toast.makeText(CartOrderConfirmationActivity.this, "Unable to start payment", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String message) {
                // A transport error restores the card and hides progress without showing a
                // message.
                cvPlaceOrder.setClickable(true);
                progressLoadProduct.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Expects the checksum reply to hold head.signature and body.txnToken. A missing key throws
     * JSONException, which the catch below turns into the "Unable to start payment" path.
     */
    public void startPaytmPayment(JSONObject jsonObject, final String finalOrderAmount) {
        try {
            JSONObject bodyObject1 = jsonObject.getJSONObject("body");
            String s = bodyObject1.toString();
            JSONObject headObject1 = jsonObject.getJSONObject("head");
            String signature = headObject1.getString("signature");
            JSONObject bodyObject = jsonObject.getJSONObject("body");
            String txnToken = bodyObject.getString("txnToken");

            // Mirrors the checksum request's values plus the returned token.
            HashMap<String, String> paramMap = new HashMap<String, String>();
            paramMap.put("MID", merchantId);
            paramMap.put("ORDER_ID", orderDetails.customOrderId);
            paramMap.put("WEBSITE", website);
            paramMap.put("TXN_AMOUNT", finalOrderAmount);
            paramMap.put("CALLBACK_URL", callbackUrl + orderDetails.customOrderId);
            paramMap.put("TXN_TOKEN", jsonObject.getJSONObject("body").getString("txnToken"));

            // Order id, merchant id, token, amount and callback URL match what the checksum
            // request sent.
            PaytmOrderParams orderParams = new PaytmOrderParams(orderDetails.customOrderId, merchantId,
                    (jsonObject.getJSONObject("body").getString("txnToken")), finalOrderAmount,
                    callbackUrl + orderDetails.customOrderId);
            // Progress is hidden before the gateway screen opens.
            progressLoadProduct.setVisibility(View.GONE);
            PaytmPayment paytmPayment = new PaytmPayment(orderParams, new PaytmResultCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    String tag = getLogTag();
                    bundle.toString();
                    String resultStatus = bundle.getString("RESPCODE");
                    // RESPCODE must be present and numeric: requireNonNull throws when it is
                    // missing, and parseInt throws on other text. Only a value that parses to 1,
                    // such as "1" or "01", counts as success.
                    if (Integer.parseInt(Objects.requireNonNull(bundle.getString("RESPCODE"))) == 1) {
                        // Gateway details are copied into the shared order. The currency "INR" and
                        // paymentStatus "2" are set here, not taken from the gateway.
                        orderDetails.paymentGateway = bundle.getString("GATEWAYNAME");
                        orderDetails.paymentMode = bundle.getString("PAYMENTMODE");
                        orderDetails.paymentTxnId = bundle.getString("TXNID");
                        orderDetails.paymentCurrency = "INR";
                        orderDetails.paymentStatus = "2";
                        orderDetails.paymentTxnDate = bundle.getString("TXNDATE");
                        handlePaymentResult(true);

                    } else {
                        // On failure only the transaction id is kept before reporting.
                        orderDetails.paymentTxnId = bundle.getString("TXNID");
                        handlePaymentResult(false);

                    }
                }
            });
            // startTransaction uses request code 1, which onActivityResult matches.
            paytmPayment.appInvokeEnabled = false;
            paytmPayment.showPaymentUrl = showPaymentPageUrl;
            paytmPayment.startTransaction(CartOrderConfirmationActivity.this, 1);
        } catch (Exception e) {
            // Covers missing reply keys and failures while starting the gateway. The card and
            // progress are restored, as on the checksum error path.
            e.printStackTrace();
            progressLoadProduct.setVisibility(View.GONE);
            cvPlaceOrder.setClickable(true);
            Toast.makeText(CartOrderConfirmationActivity.this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On payment success, reports the updated order to the web service. Every branch, including
     * errors, ends by opening RatingOrderStustsActivity with the order and both success flags,
     * then finishes this screen.
     */
    public void handlePaymentResult(Boolean isPaymentSuccess) {
        if (isPaymentSuccess) {
            // At this point orderDetails already carries the gateway fields written by the payment
            // callback.
            String orderJson = new Gson().toJson(orderDetails);
            JSONObject objJsonObject = new JSONObject();
            try {
                objJsonObject = new JSONObject(orderJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String logMessage = "objOrderDetails: " + objJsonObject;

            JSONObject bodyJsonObject = new JSONObject();
            try {
                try {
                    // The report body holds serviceNo 8, the user id and the full order.
                    bodyJsonObject.put("serviceNo", 8);
                    bodyJsonObject.put("userId", userId);
                    bodyJsonObject.put("objOrderDetails", objJsonObject);
                    bodyJsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                relativeProgressLoadProduct.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                progressLoadProduct.setVisibility(View.VISIBLE);
                String serviceUrl = ApiConstants.SERVICE_URL;
                ApiRequestHelper.sendRequest(CartOrderConfirmationActivity.this,
                        "https://api.shopping-app.example/Admin/WebServices_V237.php", bodyJsonObject,
                        new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        getLogTag();
                        response.toString();
                        try {
                            ServiceResponse bean = new Gson().fromJson(response, ServiceResponse.class);
                            // Only a true status resets the stored cart count to 0 and saves
                            // closingWlBalance as the wallet balance before opening the status
                            // screen with isOrderSuccess true.
                            if (bean.status) {
                                Utils.saveIntPreference(CartOrderConfirmationActivity.this, "cartItem", 0);
                                Utils.setStringPreference(CartOrderConfirmationActivity.this, "walletBalance", orderDetails.closingWlBalance);
                                Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
                                intent.putExtra("orderDetail", orderDetails);
                                intent.putExtra("isOrderSuccess", true);
                                intent.putExtra("isPaymentSuccess", isPaymentSuccess);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
                                intent.putExtra("orderDetail", orderDetails);
                                intent.putExtra("isOrderSuccess", false);
                                intent.putExtra("isPaymentSuccess", isPaymentSuccess);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                            Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
                            intent.putExtra("orderDetail", orderDetails);
                            intent.putExtra("isOrderSuccess", false);
                            intent.putExtra("isPaymentSuccess", isPaymentSuccess);
                            startActivity(intent);
                            finish();
                        }
                        progressLoadProduct.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String message) {
                        // A network error also leads to the status screen, with isOrderSuccess
                        // false.
                        progressLoadProduct.setVisibility(View.GONE);
                        Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
                        intent.putExtra("orderDetail", orderDetails);
                        intent.putExtra("isOrderSuccess", false);
                        intent.putExtra("isPaymentSuccess", isPaymentSuccess);
                        startActivity(intent);
                        finish();
                    }
                });

            } catch (Exception exception) {
                // This outer catch only sees exceptions thrown while building or sending the
                // request. Errors in the reply are handled inside the callback.
                Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
                intent.putExtra("orderDetail", orderDetails);
                intent.putExtra("isOrderSuccess", false);
                intent.putExtra("isPaymentSuccess", isPaymentSuccess);
                startActivity(intent);
                finish();
            }
        } else {
            // A failed payment skips the web service and goes straight to the status screen with
            // both flags false.
            Intent intent = new Intent(CartOrderConfirmationActivity.this, RatingOrderStustsActivity.class);
            intent.putExtra("orderDetail", orderDetails);
            intent.putExtra("isOrderSuccess", false);
            intent.putExtra("isPaymentSuccess", isPaymentSuccess);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one passed to startTransaction. String concatenation shows
        // "null" for any missing extra.
        if (requestCode == 1) {
            if (data != null) {
                Toast.makeText(
                        this,
                        data.getStringExtra("nativeSdkForMerchantMessage") + data.getStringExtra("response"),
                        Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
