/*
 * Shows the detail of one order, keyed by the "orderId" intent extra, and lets the user cancel it,
 * request a return or undo a return request. onCreate reads the intent extras and looks up the
 * views, then loadOrderDetails sends a request with serviceNo 29 whose reply goes to an
 * OrderDetailsListener built on this activity. The cancel and return buttons open other screens
 * for a result. onActivityResult then rewrites orderStatusList.get(0) and calls updateStatusView,
 * so the status bar changes without a reload. onBackPressed hands the possibly changed status back
 * to the caller, or opens MainActivity when the screen was started with isFrom 1.
 */
package com.alnovik.resellapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderItems;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiConstants;
import unnamed.ApiRequestHelper;
import unnamed.OrderDetailData;
import unnamed.OrderDetailsListener;
import unnamed.OrderItemAdapter;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;

/**
 * Shows one order's detail and lets the user cancel, return or undo a return. Click handlers
 * read orderStatusList.get(0), so they assume the details response has already filled that list.
 */
@SuppressLint("SetTextI18n")
public class OrderStatusActivity extends AppCompatActivity {

    /**
     * Order key read from the "orderId" extra; it is sent in the details request, forwarded to the
     * return screen and copied to the clipboard, while the cancel and undo-return paths use the
     * orderId held in orderStatusList.get(0) instead.
     */
    public String orderId;

    /**
     * Text views for the order header, customer, payment and amount rows, each looked up once in
     * onCreate.
     */
    public TextView paymentStatusText, orderIdText, customerNameText, customerMobileText, address2Text, orderDateText,
            paymentMethodText,
            orderStatusText, totalAmountText, discountAmountText, walletAmountText, finalAmountText,
            marginValueText, shippingChargeText, earnText, returnText;

    /**
     * fromType comes from the "isFrom" extra, and only the value 1 changes back-press behaviour;
     * listPosition defaults to -1 when no "position" extra is given and is passed both to the
     * return screen and back in the result.
     */
    public int fromType = 0,
            listPosition = -1;
    /**
     * orderStatusLayout is recoloured for each status; updateStatusView shows returnTextLayout
     * only for statuses "4" and "6" with a non-empty earnStr.
     */
    public LinearLayout paymentStatusLayout, orderStatusLayout, returnTextLayout;

    /**
     * updateStatusView makes marginCard visible only for status "3" with a non-empty earnStr; the
     * three button cards are hidden or shown as cancel, return and undo-return succeed.
     */
    public CardView marginCard, returnButtonCard, cancelButtonCard, cancelReturnButtonCard;

    public TextView marginAmountText;

    /**
     * progressLayout is the loading overlay; progressBackground gets a white backdrop for the
     * details load and the progressbgcolor resource during the undo-return request.
     */
    public RelativeLayout progressLayout, progressBackground;

    public NestedScrollView scrollView;

    public LinearLayout copyLayout;

    public RelativeLayout cartLayout;

    /**
     * Empty-state layout used when offline, together with emptyImage, emptyText and refreshButton.
     */
    public LinearLayout emptyLayout;

    /**
     * Starts from the "cartItem" preference, default 0, and is replaced by the "CartItem" extra of
     * a request-code 100 result.
     */
    public int cartItemCount;
    public ImageView emptyImage;

    public TextView emptyText;
    public Button refreshButton;

    /**
     * canReturn and trackEnabled come from the intent, go back in the back-press result and are
     * both set to false after a return is sent; returnable decides which screen the return button
     * opens.
     */
    public Boolean canReturn = false,
            trackEnabled = false,
            returnable = false;

    /**
     * Forwarded unchanged to the cancel screen; 0 when the extra is missing.
     */
    public int shiprocketOrderId = 0;

    /**
     * orderItems supplies the first item's image and name for the return-not-available screen, so
     * it needs at least one entry by then; the first entry of orderStatusList is the state every
     * handler reads and rewrites.
     */
    public ArrayList<OrderItems> orderItems;
    public ArrayList<OrderDetailData> orderStatusList;

    public int userId;

    /**
     * Fields for the ordered-items list; onCreate looks up only the RecyclerView itself.
     */
    public RecyclerView itemsRecyclerView;
    public OrderItemAdapter orderItemAdapter;
    public LinearLayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_order_status_detail);
        // Read from the "Userid" preference at start-up.
        userId = Utils.getIntPreference(this, "Userid");

        SharedPreferences preferences = getSharedPreferences("AlnoVik", MODE_PRIVATE);

        cartItemCount = preferences.getInt("cartItem", 0);

        // Missing extras fall back to 0, false, null or -1, so a launch without extras acts as a
        // non-returnable order with no list position.
        fromType = getIntent().getIntExtra("isFrom", 0);
        canReturn = getIntent().getBooleanExtra("orderCanReturned", false);
        trackEnabled = getIntent().getBooleanExtra("trackBool", false);
        returnable = getIntent().getBooleanExtra("isReturnable", false);

        orderId = getIntent().getStringExtra("orderId");
        shiprocketOrderId = getIntent().getIntExtra("shiprocketOrderId", 0);
        listPosition = getIntent().getIntExtra("position", -1);

        "orderCanReturned: ".concat(String.valueOf(canReturn));

        TextView toolTitle = findViewById(R.id.toolbar_title);
        toolTitle.setText("Order Detail");

        ImageView back = findViewById(R.id.img_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cartLayout = findViewById(R.id.cart_lay);
        // Cart and wishlist controls are hidden on this screen.
        cartLayout.setVisibility(View.GONE);

        ImageView wishList = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);

        cart.setVisibility(View.GONE);
        wishList.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackground = findViewById(R.id.relative_progress_LoadProduct);
        scrollView = findViewById(R.id.nested_scroll);

        itemsRecyclerView = findViewById(R.id.rv_OrderItemList);

        cancelButtonCard = findViewById(R.id.cv_CancelButton);
        marginCard = findViewById(R.id.card_margin);

        returnButtonCard = findViewById(R.id.cv_ReturnButton);
        cancelReturnButtonCard = findViewById(R.id.cv_CancelReturnButton);

        totalAmountText = findViewById(R.id.tv_TotalAmount);
        shippingChargeText = findViewById(R.id.tv_ShippingCharge);
        marginValueText = findViewById(R.id.tv_MarginAmount);
        discountAmountText = findViewById(R.id.tv_DiscountAmount);
        walletAmountText = findViewById(R.id.tv_WalletAmount);
        finalAmountText = findViewById(R.id.tv_FinalAmount);

        orderStatusLayout = findViewById(R.id.ll_OrderStatus);
        orderStatusText = findViewById(R.id.tv_OrderStatus);

        paymentStatusLayout = findViewById(R.id.ll_PaymentStatus);
        paymentStatusText = findViewById(R.id.tv_PaymentStatus);

        orderIdText = findViewById(R.id.tv_OrderId);
        orderDateText = findViewById(R.id.tv_OrderDate);

        customerNameText = findViewById(R.id.tv_CustomerName);
        customerMobileText = findViewById(R.id.tv_CustomerMobile);
        address2Text = findViewById(R.id.tv_Address2);

        paymentMethodText = findViewById(R.id.tv_paymentMethod);
        marginAmountText = findViewById(R.id.margine_amount);

        earnText = findViewById(R.id.tv_earnText);
        returnText = findViewById(R.id.tv_return);
        returnTextLayout = findViewById(R.id.ll_returnText);

        emptyLayout = findViewById(R.id.empty_layout);
        emptyImage = findViewById(R.id.img_empty);
        // The order image is the default; loadOrderDetails swaps it for the no-internet image when
        // offline.
        emptyImage.setImageResource(R.drawable.empty_order);
        emptyText = findViewById(R.id.tv_empty);
        refreshButton = findViewById(R.id.btn_refresh);

        copyLayout = findViewById(R.id.ll_copy);

        // Loading starts before the listeners below are attached; they read orderStatusList only
        // when tapped.
        loadOrderDetails(this);

        cancelButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderStatusActivity.this, CancelOrderActivity.class);
                intent.putExtra("orderId", orderStatusList.get(0).orderId);
                intent.putExtra("orderDate", orderStatusList.get(0).orderDate);
                intent.putExtra("shiprocketOrderId", shiprocketOrderId);
                // Request code 110 is matched in onActivityResult, which marks the order cancelled
                // locally.
                startActivityForResult(intent, 110);
            }
        });

        returnButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // returnable picks the return flow started for result 210, or an informational
                // screen started without a result.
                if (returnable) {
                    Intent intent = new Intent(OrderStatusActivity.this, ReturnOrderActivity.class);

                    // Unlike the cancel paths, this sends the orderId extra rather than
                    // orderStatusList.get(0).orderId.
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("orderDate", orderStatusList.get(0).orderDate);
                    intent.putExtra("orderPosition", listPosition);

                    startActivityForResult(intent, 210);
                } else {
                    Intent intent = new Intent(OrderStatusActivity.this, ReturnNotAvailabelActivity.class);
                    // get(0) needs orderItems to hold at least one item here.
                    intent.putExtra("itemImage", orderItems.get(0).itemImage);
                    intent.putExtra("itemName", orderItems.get(0).itemName);
                    startActivity(intent);
                }
            }
        });

        cancelReturnButtonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the undo-return request: serviceNo 52 with the order's id from the loaded
                // details.
                JSONObject object = new JSONObject();

                try {
                    object.put("serviceNo", 52);
                    object.put("orderId", orderStatusList.get(0).orderId);

                    object.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Unlike the white backdrop of the details load, the overlay here uses the
                // progressbgcolor resource.
                progressBackground.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                progressLayout.setVisibility(View.VISIBLE);

                ApiRequestHelper.sendRequest(OrderStatusActivity.this, ApiConstants.baseUrl, object, new ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        OrderStatusActivity.getLogTag();
                        response.toString();

                        Gson gsonHelper = new Gson();
                        ServiceResponse serviceResponse = gsonHelper.fromJson(response, ServiceResponse.class);

                        // On a true status the order becomes id "3", "Return Cancelled" locally,
                        // and updateStatusView applies the "3" styling, showing the margin card if
                        // earnStr is non-empty. A false status changes nothing and shows no
                        // message.
                        if (serviceResponse.status) {
                            cancelReturnButtonCard.setVisibility(View.GONE);
                            orderStatusList.get(0).orderStatusId = "3";
                            orderStatusList.get(0).orderStatus = "Return Cancelled";

                            updateStatusView(orderStatusList.get(0).orderStatusId, orderStatusList.get(0).orderStatus);
                        }

                        // The overlay is hidden whether or not the status was true.
                        progressLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String error) {
                        progressLayout.setVisibility(View.GONE);
                        Toast.makeText(OrderStatusActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // For orderId "1234" the clipboard text is "Order #1234"; a null orderId gives
                // "Order #null".
                ClipData clip = ClipData.newPlainText("Copied", "Order #" + orderId);
                clipboard.setPrimaryClip(clip);

                Toast.makeText(OrderStatusActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the same offline check and request as the first load.
                retryLoadOrderDetails(OrderStatusActivity.this, OrderStatusActivity.this);
            }
        });
    }

    /**
     * Offline, it shows the empty layout with "No Internet" and a Retry button and makes the
     * scroll view invisible. Online, it shows the overlay on white, sends serviceNo 29 with
     * orderId, then at once shows the scroll view and hides the empty layout, before any reply has
     * arrived.
     */
    public final void loadOrderDetails(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            scrollView.setVisibility(View.INVISIBLE);
        } else {
            JSONObject object = new JSONObject();

            try {
                object.put("serviceNo", 29);
                object.put("orderId", orderId);

                object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            progressBackground.setBackgroundColor(Color.WHITE);
            progressLayout.setVisibility(View.VISIBLE);

            // The reply is handled by an OrderDetailsListener given this activity.
            ApiRequestHelper.sendRequest(this, ApiConstants.baseUrl, object,
                    new OrderDetailsListener(this));

            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the simple class name, "OrderStatusActivity"; concat("") leaves it unchanged.
     */
    public static String getLogTag() {
        return OrderStatusActivity.class.getSimpleName().concat("");
    }

    /**
     * Static form of loadOrderDetails; the refresh button passes this activity as both arguments.
     */
    public static void retryLoadOrderDetails(OrderStatusActivity activity, Context context){
        activity.loadOrderDetails(context);
    }

    /**
     * Maps an orderStatusId string to a bar colour and sets the label. Ids "1" to "10" each hide
     * marginCard and set returnTextLayout's visibility, so no earlier state lingers. "3" re-shows
     * marginCard with earnStr, and "4" and "6" show returnTextLayout with earnStr in the status
     * colour, each only when earnStr is non-empty. earnStr is read from orderStatusList.get(0),
     * not passed in, so that list must be non-empty for these three ids. Any other id only turns
     * the bar blue and leaves the label and visibilities as they were.
     */
    public void updateStatusView(String orderState, String orderStateText) {
        switch (orderState) {
            case "1":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_yellow));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "2":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_shipped));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "3":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_diliverd));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);

                if (!orderStatusList.get(0).earnStr.equals("")) {
                    marginCard.setVisibility(View.VISIBLE);
                    earnText.setText(orderStatusList.get(0).earnStr);
                }
                break;

            case "4":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_cancelled));
                orderStatusText.setText(orderStateText);

                returnText.setTextColor(getResources().getColor(R.color.order_cancelled));
                marginCard.setVisibility(View.GONE);
                if (orderStatusList.get(0).earnStr.equals("")) {
                    returnTextLayout.setVisibility(View.GONE);
                } else {
                    returnTextLayout.setVisibility(View.VISIBLE);
                    returnText.setText(orderStatusList.get(0).earnStr);
                }
                break;

            case "5":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_return_request));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "6":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_return));//return
                orderStatusText.setText(orderStateText);

                // After a successful return, earnStr is "Refund will be initiated after pickup",
                // so this branch shows that note in the order_return colour.
                if (orderStatusList.get(0).earnStr.equals("")) {
                    returnTextLayout.setVisibility(View.GONE);
                } else {
                    returnTextLayout.setVisibility(View.VISIBLE);
                    returnText.setText(orderStatusList.get(0).earnStr);
                }

                marginCard.setVisibility(View.GONE);
                returnText.setTextColor(getResources().getColor(R.color.order_return));
                break;

            case "7":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_packed));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "8":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_OutForDel));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "9":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_RTOInitiated));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            case "10":
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.order_RTODelivered));
                orderStatusText.setText(orderStateText);

                marginCard.setVisibility(View.GONE);
                returnTextLayout.setVisibility(View.GONE);
                break;

            default:
                orderStatusLayout.setBackgroundColor(getResources().getColor(R.color.blue));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With isFrom 1, MainActivity is started and this screen finished; super.onBackPressed
        // still runs afterwards.
        if(fromType == 1){
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        else if (orderStatusList != null && !orderStatusList.isEmpty()) {
            Intent intent = new Intent();
            intent.putExtra("orderCanReturned", canReturn);
            intent.putExtra("position", listPosition);
            intent.putExtra("orderStatusId", orderStatusList.get(0).orderStatusId);
            intent.putExtra("orderStatus", orderStatusList.get(0).orderStatus);
            intent.putExtra("earnStr", orderStatusList.get(0).earnStr);
            intent.putExtra("trackBool", trackEnabled);
            setResult(Activity.RESULT_OK, intent);
        }

        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 only refreshes cartItemCount from the "CartItem" extra.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            cartItemCount = data.getIntExtra("CartItem", 0);
        }
        else if (requestCode == 110 && resultCode == Activity.RESULT_OK){
            // The cancel screen reported success, so the button is hidden and the order shows
            // "Cancelled" with the id "4" styling.
            cancelButtonCard.setVisibility(View.GONE);
            orderStatusList.get(0).orderStatusId = "4";
            orderStatusList.get(0).orderStatus = "Cancelled";
            updateStatusView(orderStatusList.get(0).orderStatusId, orderStatusList.get(0).orderStatus);
        }
        else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            // A sent return disables further returns and tracking and swaps the return button for
            // the undo-return button. It also sets status "6", "Return" with a refund note, which
            // updateStatusView then shows in returnTextLayout.
            canReturn = false;
            returnButtonCard.setVisibility(View.GONE);
            cancelReturnButtonCard.setVisibility(View.VISIBLE);

            orderStatusList.get(0).orderStatusId = "6";
            orderStatusList.get(0).orderStatus = "Return";
            orderStatusList.get(0).earnStr = "Refund will be initiated after pickup";

            trackEnabled = false;

            updateStatusView(orderStatusList.get(0).orderStatusId, orderStatusList.get(0).orderStatus);
        }
    }
}
