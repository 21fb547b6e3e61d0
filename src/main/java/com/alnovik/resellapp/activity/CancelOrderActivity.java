/*
 * Lets the user cancel an order and reports back to the caller whether a cancellation happened.
 * onCreate reads the order id, date and shiprocket id from the intent. It then either shows the
 * offline panel or sends a service 34 request for cancellation reasons, with a
 * CancelOrderResponseHandler bound to this activity. The reasons, chosen index, remark and
 * cancelled flag are public fields, reachable from that handler. onBackPressed turns cancelled
 * into the activity result.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CancelOrderResponseHandler;
import unnamed.ReasonAdapter;
import unnamed.ApiRequestHelper;
import unnamed.ApiConstants;

public class CancelOrderActivity extends AppCompatActivity {
    public Button retryButton;
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public int userId;
    public TextView dateTextView,orderIdTextView;
    public RelativeLayout progressLayout,cartLayout,reasonCardLayout;
    public ScrollView scrollView;
    public int cartItemCount;
    public RecyclerView reasonList;
    public ReasonAdapter reasonAdapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<String> reasons;
    public CardView cancelButton;
    public EditText messageEdit;
    /**
     * cancelReason starts as an empty string rather than null, while cancelRemark stays null until
     * assigned.
     */
    public String orderId,orderDate,cancelReason = "",cancelRemark;
    /**
     * Starts at -1, which is not a valid list position, so no reason begins selected.
     */
    public int selectedReason=-1;
    /**
     * Read with 0 as the default when the extra is missing.
     */
    public int shiprocketOrderId;

    public boolean cancelled=false;

    @Override
    public void onBackPressed() {
        // Only a true cancelled flag produces RESULT_OK with the IsCancel extra; otherwise no
        // result is set, so the caller gets the default canceled result with no data.
        Intent intent = new Intent();
        if(cancelled){
            intent.putExtra("IsCancel", cancelled);
            setResult(RESULT_OK, intent);
        }


        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        userId = Utils.getIntPreference(CancelOrderActivity.this,
                "Userid");
        SharedPreferences sp = getSharedPreferences("AlnoVik",
                MODE_PRIVATE);
        cartItemCount = sp.getInt("cartItem", 0);
        orderId=getIntent().getStringExtra("orderId");
        orderDate=getIntent().getStringExtra("orderDate");
        shiprocketOrderId=getIntent().getIntExtra("shiprocketOrderId",0);
        //toolbar
        ((TextView)findViewById(R.id.toolbar_title)).setText("Cancel Order");
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView wishListImage = findViewById(R.id.img_wishlist);
        ImageView cartImage = findViewById(R.id.cart);
        cartImage.setVisibility(View.GONE);
        wishListImage.setVisibility(View.GONE);
        progressLayout=findViewById(R.id.progress_LoadProduct);
        scrollView=findViewById(R.id.scrollView);
        cartLayout=findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        reasonList=findViewById(R.id.rv_reason_Cancel_List);
        cancelButton=findViewById(R.id.btn_CancelOrder);
        reasonCardLayout=findViewById(R.id.card_reason);
        messageEdit=findViewById(R.id.ed_Message);
        orderIdTextView=findViewById(R.id.tv_orderId);
        dateTextView=findViewById(R.id.tv_Date);

        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        retryButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);
        // When offline, the form is hidden and the retry panel shown, and no reasons request is
        // made until a retry finds the network.
        if (!Utils.isNetworkAvailable(CancelOrderActivity.this, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            scrollView.setVisibility(View.INVISIBLE);
        }
        else{
        JSONObject cancelReasonJson = new JSONObject();
        try {
            cancelReasonJson.put("serviceNo", 34);
        } catch (JSONException e) {
            e.printStackTrace();
        }
            // The progress overlay is shown before the request, and the form is made visible at
            // once while the handler waits for the reasons.
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(CancelOrderActivity.this, ApiConstants.SERVICE_URL, cancelReasonJson, new CancelOrderResponseHandler(CancelOrderActivity.this));


                emptyLayout.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        // Retry swaps the views back when online and requests the reasons if they never came.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(CancelOrderActivity.this, true)) {
                    if (reasons == null) {
                        // Rebuilds the same single-key service 34 request that onCreate sends.
                        JSONObject retryReasonJson = new JSONObject();
                        try {
                            retryReasonJson.put("serviceNo", 34);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressLayout.setVisibility(View.VISIBLE);
                        ApiRequestHelper.sendRequest(CancelOrderActivity.this, ApiConstants.SERVICE_URL, retryReasonJson, new CancelOrderResponseHandler(CancelOrderActivity.this));
                    }
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

}
