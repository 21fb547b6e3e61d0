/*
 * Shows the result screen after an order is placed, built from the "orderDetail", "isOrderSuccess"
 * and "isPaymentSuccess" intent extras read in onCreate. onCreate fills a price breakdown, an
 * estimated delivery date and either a success or a failure layout. The success layout records a
 * flag in the "AlnoVik" preferences, plays a short sound and offers a rating bar. The static
 * submitRating either swaps the content for a no-internet view or posts the rating and shows a
 * progress overlay. Close and back both start another activity and finish this one, so the status
 * screen does not stay on the back stack.
 */
package com.alnovik.resellapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.Upload.OrderDetails;
import com.alnovik.resellapp.utils.Utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import com.bumptech.glide.Glide;
import unnamed.RatingResponseListener;

public class RatingOrderStustsActivity extends AppCompatActivity {
    /**
     * These views and fields are public, and submitRating reaches them through the activity
     * reference it is given.
     */
    public RelativeLayout cart_lay;
    public RelativeLayout progress_LoadProduct;
    public RelativeLayout relative_progress_LoadProduct;
    public Button btn_refresh;
    public ImageView img_empty;
    public LinearLayout empty_layout;
    public TextView tv_empty;
    public NestedScrollView nested_scroll;
    public LinearLayout ll_Order_bg;
    public TextView tv_OrderDetail;
    public TextView tv_OrderStatus;
    public TextView tv_OrderId;
    public ImageView iv_order_success;
    public ImageView iv_ic_order_fail;
    public LinearLayout ll_Give_Feedback;
    public CardView card_close;
    public TextView tv_TotalAmount;
    public TextView tv_ShippingCharge;
    public TextView tv_MarginAmount;
    public TextView tv_DiscountAmount;
    public TextView tv_WalletAmount;
    public TextView tv_FinalAmount;
    public RatingBar Rating_Order;
    public TextView tv_SubmitReview;

    public TextView tv_estimatedTime, tv_CustomerPayableLabel, tv_CloseText;
    /**
     * Both flags come from intent extras and default to false, so a missing extra shows the
     * failure layout.
     */
    public boolean isOrderSuccess, isPaymentSuccess;
    public int cartItemCount, userId;
    public OrderDetails orderDetails;

    @SuppressLint("LongLogTag")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating_order_stusts);

        userId = Utils.getIntPreference(this, "Userid");
        // Reads the "AlnoVik" preferences; 0 when no cart count has been stored yet.
        cartItemCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);

        // Every later use dereferences orderDetails without a null check, so callers must supply a
        // serializable OrderDetails under "orderDetail".
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetail");
        isOrderSuccess = getIntent().getBooleanExtra("isOrderSuccess", false);
        isPaymentSuccess = getIntent().getBooleanExtra("isPaymentSuccess", false);

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Order Status");
        ImageView btn_back = (ImageView) findViewById(R.id.img_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cart_lay = (RelativeLayout) findViewById(R.id.cart_lay);
        // The cart badge, cart icon and wishlist icon of the shared toolbar layout are hidden on
        // this screen.
        cart_lay.setVisibility(View.GONE);
        ImageView cart = (ImageView) findViewById(R.id.cart);
        ImageView img_wishlist = (ImageView) findViewById(R.id.img_wishlist);
        img_wishlist.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);

        tv_estimatedTime = findViewById(R.id.tv_estimatedTime);

        progress_LoadProduct = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        relative_progress_LoadProduct = (RelativeLayout) findViewById(R.id.relative_progress_LoadProduct);
        nested_scroll = (NestedScrollView) findViewById(R.id.nested_scroll);
        img_empty = (ImageView) findViewById(R.id.img_empty);
        empty_layout = (LinearLayout) findViewById(R.id.empty_layout);
        btn_refresh = (Button) findViewById(R.id.btn_refresh);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_CustomerPayableLabel = findViewById(R.id.tv_CustomerPayableLabel);

        RelativeLayout rl_RatingDialog = (RelativeLayout) findViewById(R.id.rl_RatingDialog);
        tv_OrderDetail = (TextView) findViewById(R.id.tv_OrderDetail);
        tv_OrderStatus = (TextView) findViewById(R.id.tv_OrderStatus);
        tv_OrderId = (TextView) findViewById(R.id.tv_OrderId);
        iv_order_success = (ImageView) findViewById(R.id.iv_order_success);
        iv_ic_order_fail = (ImageView) findViewById(R.id.iv_ic_order_fail);
        ll_Order_bg = (LinearLayout) findViewById(R.id.ll_Order_bg);
        ll_Give_Feedback = (LinearLayout) findViewById(R.id.ll_Give_Feedback);
        card_close = (CardView) findViewById(R.id.card_close);
        tv_CloseText = (TextView) findViewById(R.id.tv_CloseText);
        tv_TotalAmount = (TextView) findViewById(R.id.tv_TotalAmount);
        tv_ShippingCharge = (TextView) findViewById(R.id.tv_ShippingCharge);
        tv_MarginAmount = (TextView) findViewById(R.id.tv_MarginAmount);
        tv_DiscountAmount = (TextView) findViewById(R.id.tv_DiscountAmount);
        tv_WalletAmount = (TextView) findViewById(R.id.tv_WalletAmount);
        tv_FinalAmount = (TextView) findViewById(R.id.tv_FinalAmount);

        // The sign prefixes are for display only: no sum is computed here, and the final line
        // shows paybleOrderCost exactly as it was received.
        tv_TotalAmount.setText(new StringBuilder().append("₹ ").append(orderDetails.subTotalCost).toString());
        tv_ShippingCharge.setText(new StringBuilder().append("+ ₹ ").append(orderDetails.shippingCharge).toString());
        tv_MarginAmount.setText(new StringBuilder().append("+ ₹ ").append(orderDetails.userMargin).toString());
        tv_DiscountAmount.setText(new StringBuilder().append("- ₹ ").append(orderDetails.discountedAmt).toString());
        tv_WalletAmount.setText(new StringBuilder().append(" ").append(orderDetails.walletPaid).toString());
        tv_FinalAmount.setText(new StringBuilder().append("₹ ").append(orderDetails.paybleOrderCost).toString());

        Rating_Order = (RatingBar) findViewById(R.id.Rating_Order);
        tv_SubmitReview = (TextView) findViewById(R.id.tv_SubmitReview);

        // Integer.parseInt throws if paymentType is null or not a decimal integer string; the
        // value 2 selects the cash-on-delivery label and any other number selects the online
        // label.
        if (Integer.parseInt(orderDetails.paymentType) == 2) {
            //COD
            tv_CustomerPayableLabel.setText("Cash to Collect from Customer:");
        } else {
            //Online
            tv_CustomerPayableLabel.setText("Final Customer Price:");
        }

        // Sends the current RatingBar value through the same path that the retry button uses.
        tv_SubmitReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitRating(RatingOrderStustsActivity.this, RatingOrderStustsActivity.this);
            }
        });

        // A successful order returns to MainActivity with "isFromRating" set, and a failed one
        // reopens the cart so the user can order again.
        card_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (isOrderSuccess) {
                    intent = new Intent(RatingOrderStustsActivity.this, MainActivity.class);
                    intent.putExtra("isFromRating", true);
                } else {
                    intent = new Intent(RatingOrderStustsActivity.this, CartDetailsActivity.class);
                }
                startActivity(intent);
                finish();
            }
        });

        // The pattern prints the full weekday, the short month and the day of the month, using the
        // default locale.
        DateFormat dateFormat = new SimpleDateFormat("EEEE, MMM d");

        Calendar calendar = Calendar.getInstance();
        // The delivery estimate is always today plus 8 calendar days, so an order placed on a
        // Monday shows the Tuesday of the following week.
        calendar.add(Calendar.DATE, 8);

        String formattedDeliveryDate = dateFormat.format(calendar.getTime());

        tv_estimatedTime.setText("Estimated Delivery by " + formattedDeliveryDate);

        if (isOrderSuccess) {
            // commit writes synchronously, so the "IsOederSuccess" flag is already stored when the
            // user leaves this screen.
            SharedPreferences.Editor editor = getSharedPreferences("AlnoVik", MODE_PRIVATE).edit();
            editor.putBoolean("IsOederSuccess", true);
            editor.commit();

            Glide.with(this).load(R.drawable.order_success).into(iv_order_success);
            ll_Order_bg.setBackgroundColor(getResources().getColor(R.color.order_success));
            iv_order_success.setVisibility(View.VISIBLE);
            final MediaPlayer mp = MediaPlayer.create(RatingOrderStustsActivity.this, R.raw.success);
            // The first tick comes at once and starts playback; after 1.4 s onFinish stops and
            // releases the player, which cuts off any longer sound.
            new CountDownTimer(1400, 1000) {
                public void onTick(long millisUntilFinished) {
                    mp.start();
                }

                public void onFinish() {
                    mp.stop();
                    mp.release();
                }
            }.start();
            iv_ic_order_fail.setVisibility(View.GONE);
            ll_Give_Feedback.setVisibility(View.VISIBLE);
            tv_OrderStatus.setText("Your Order is Successfull with");
            tv_OrderId.setText(new StringBuilder().append("ID: #").append(orderDetails.customOrderId).toString());
            tv_CloseText.setText("CLOSE");

            // A null or empty transaction id hides the detail line instead of showing an empty
            // label.
            if (orderDetails.paymentTxnId != null && !orderDetails.paymentTxnId.isEmpty()) {
                tv_OrderDetail.setText(new StringBuilder().append("Transaction Id: ").append(orderDetails.paymentTxnId).toString());
            } else {
                tv_OrderDetail.setVisibility(View.GONE);
            }
        } else {
            iv_ic_order_fail.setImageResource(R.drawable.ic_order_fail);
            ll_Order_bg.setBackgroundColor(getResources().getColor(R.color.orderfail));
            iv_order_success.setVisibility(View.GONE);
            iv_ic_order_fail.setVisibility(View.VISIBLE);
            ll_Give_Feedback.setVisibility(View.GONE);
            tv_CloseText.setText("ORDER AGAIN");
            tv_OrderStatus.setText("Order Fail");

            // isOrderSuccess is always false in this branch, so only an unpaid order shows the
            // refund note; if the payment went through, tv_OrderDetail keeps its layout state.
            if (!isOrderSuccess && !isPaymentSuccess) {
                tv_OrderDetail.setText("If Amount Deduct From Your Bank, It Will be Deposite in Next 7(Seven) Days");
                tv_OrderDetail.setVisibility(View.VISIBLE);
            }
        }

        // Retry runs submitRating again, which checks the network a second time and either sends
        // the rating or leaves the offline view in place.
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRating(RatingOrderStustsActivity.this, RatingOrderStustsActivity.this);
            }
        });
    }

    /**
     * Static but bound to one activity: it reads and changes that activity's views and fields.
     * When Utils.isNetworkAvailable returns false, the order content is hidden and the no-internet view is shown
     * instead.
     */
    public static void submitRating(RatingOrderStustsActivity activity, final Context context) {
        // Offline, no request is sent and the rating is not kept for later, so the user has to tap
        // Retry once the connection is back.
        if (!Utils.isNetworkAvailable(context, false)) {
            activity.empty_layout.setVisibility(View.VISIBLE);
            activity.tv_empty.setText("No Internet");
            activity.btn_refresh.setText("Retry");
            activity.img_empty.setImageResource(R.drawable.img_no_internet);
            activity.card_close.setVisibility(View.INVISIBLE);
            activity.nested_scroll.setVisibility(View.INVISIBLE);
        } else {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put throws only for invalid values such as a non-finite number; if it
            // does, the request is still sent with the fields added before the failure.
            try {
                jsonObject.put("serviceNo", 38);
                jsonObject.put("orderId", activity.orderDetails.customOrderId);
                jsonObject.put("rating", activity.Rating_Order.getRating());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before the request is handed to ApiRequestHelper, and
            // this method never hides it again.
            activity.relative_progress_LoadProduct.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
            activity.progress_LoadProduct.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(activity, "https://reseller.example/Admin/WebServices_V237.php", jsonObject, new RatingResponseListener(activity));
            // These calls undo an earlier offline state by restoring the order content and
            // removing the no-internet view.
            activity.card_close.setVisibility(View.VISIBLE);
            activity.nested_scroll.setVisibility(View.VISIBLE);
            activity.empty_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity without the "isFromRating" extra, whatever the order
        // outcome, unlike the close button.
        startActivity(new Intent(RatingOrderStustsActivity.this, MainActivity.class));
        finish();
    }
}
