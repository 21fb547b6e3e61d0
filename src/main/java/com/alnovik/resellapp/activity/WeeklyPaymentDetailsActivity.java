/*
 * Loads a user's weekly payment summary from the web service and shows it as a tappable list of
 * weeks. Launch checks the network and either shows a "No Internet" panel with a Retry button or
 * requests week 0, which means the summary list. Tapping a row stores that row's week number in
 * weekNo and requests again with the row's weekYear. Because weekNo is then non-zero, the next
 * response opens PaymentDetailsActivity with that week's earnings instead of replacing the list.
 * The progress overlay is shown before every request and hidden in both the success and error
 * callbacks.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.UserEarningsDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.JsonUtils;
import unnamed.PaymentAdapter;
import unnamed.PaymentItem;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;

public class WeeklyPaymentDetailsActivity extends AppCompatActivity {
    public LinearLayoutManager layoutManager;
    public PaymentAdapter paymentAdapter;
    public RecyclerView recyclerView;
    public ArrayList<PaymentItem> payments;
    public int userId;
    public int cartItemCount;
    public ArrayList<UserEarningsDetail> earningsDetails;
    public RelativeLayout progressLayout;
    public RelativeLayout relativeProgressLayout;
    public ImageView emptyImage;
    public LinearLayout emptyLayout;
    public Button refreshButton;
    public TextView emptyText;
    public RelativeLayout cartLayout;
    /**
     * Selects what the next response is used for: 0 refreshes the list of weeks, and any other
     * value opens the detail screen. A row tap sets it, and nothing shown resets it to 0.
     */
    public int weekNo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_success_payment);

        // The stored user id is sent as userId in every request this screen makes.
        this.userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences sf = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        this.cartItemCount = sf.getInt("cartItem", 0);

        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Weekly Payment");

        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeeklyPaymentDetailsActivity.this.onBackPressed();
            }
        });

        ImageView imgWishList = (ImageView) findViewById(R.id.img_wishlist);
        ImageView imgCart = (ImageView) findViewById(R.id.cart);
        imgCart.setVisibility(View.GONE);
        imgWishList.setVisibility(View.GONE);

        //cart layout
        cartLayout = (RelativeLayout) findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        earningsDetails = new ArrayList<>();
        payments = new ArrayList<>();
        this.progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        this.relativeProgressLayout = (RelativeLayout) findViewById(R.id.relative_progress_LoadProduct);
        emptyImage = (ImageView) findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_WeeklySuccessPayment);

        emptyImage = (ImageView) findViewById(R.id.img_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        refreshButton = (Button) findViewById(R.id.btn_refresh);
        emptyText = (TextView) findViewById(R.id.tv_empty);

        // The first load runs before the Retry listener is attached, so an offline launch shows
        // the panel straight away.
        loadContent(this);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeeklyPaymentDetailsActivity.refreshContent(WeeklyPaymentDetailsActivity.this, WeeklyPaymentDetailsActivity.this);
            }
        });
    }

    /**
     * Only forwards to loadContent, so a Retry tap repeats the same network check and request as
     * the first load.
     */
    public static void refreshContent(WeeklyPaymentDetailsActivity weeklyPaymentDetailsActivity, Context context) {
        weeklyPaymentDetailsActivity.loadContent(context);
    }

    /**
     * When offline it only swaps the list for the empty panel and sends nothing; when online it
     * requests weekYear "0" and shows the list before the response arrives.
     */
    public final void loadContent(Context mContext) {
        if (!Utils.isNetworkAvailable(mContext, false)) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            recyclerView.setVisibility(View.INVISIBLE);
            emptyImage.setImageResource(R.drawable.img_no_internet);
            return;
        }
        fetchWeeklyPayments("0");
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a service 43 request from userId, the current weekNo and the given weekYear. On
     * success it either replaces payments or starts the detail screen, and then rebuilds the
     * adapter either way.
     */
    public final void fetchWeeklyPayments(String weekYear) {
        JSONObject params = new JSONObject();
        try {
            params.put("serviceNo", 43);
            params.put("userId", this.userId);
            params.put("weeklyNo", this.weekNo);
            params.put("weekYear", weekYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A selected week already has a list on screen, so the progress overlay gets a background
        // colour that covers it; the first load shows the overlay without it.
        if (this.weekNo != 0) {
            this.relativeProgressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        }
        this.progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://resell-api.example/Admin/WebServices_V237.php", params, new ResponseCallback() {
            @Override
            public void onSuccess(String responseBody) {
                ServiceResponse serviceResponse = JsonUtils.fromJson(responseBody, responseBody, ServiceResponse.class);
                try {
                    WeeklyPaymentDetailsActivity.this.earningsDetails = serviceResponse.userEarnings;
                    // If the response has no userEarnings list, size() throws NullPointerException
                    // here, and the catch below turns that into the toast.
                    WeeklyPaymentDetailsActivity.this.earningsDetails.size();
                    // Example: on the first load weekNo is 0, so payments becomes the weekly list;
                    // after a tap sets weekNo to 12, the response goes to the detail screen and
                    // payments keeps its old rows.
                    if (weekNo == 0) {
                        payments = serviceResponse.userWeeklyEarnings;
                    } else {
                        Intent intent = new Intent(WeeklyPaymentDetailsActivity.this, PaymentDetailsActivity.class);
                        intent.putExtra("earningdata", WeeklyPaymentDetailsActivity.this.earningsDetails);
                        intent.putExtra("toolTitle", "Earn Detail");
                        startActivity(intent);
                    }
                    payments.size();
                    paymentAdapter = new PaymentAdapter(WeeklyPaymentDetailsActivity.this, payments, new PaymentAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A week row asks for that week's entries, which open in the detail path.
                            weekNo = payments.get(position).weeklyNo;
                            fetchWeeklyPayments(String.valueOf(payments.get(position).weekYear));
                        }
                    });
                    // The value 1 is LinearLayoutManager.VERTICAL, so the weeks scroll as a
                    // vertical, non-reversed list.
                    layoutManager = new LinearLayoutManager(WeeklyPaymentDetailsActivity.this, 1, false);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(paymentAdapter);
                } catch (Exception e2) {
                    e2.printStackTrace();
                    Toast.makeText(WeeklyPaymentDetailsActivity.this, "Could not load weekly payments", Toast.LENGTH_SHORT).show();
                }
                // Runs after the try/catch, so the overlay is hidden whether parsing succeeded or
                // failed.
                progressLayout.setVisibility(View.GONE);
            }

            @Override
            public void onError(String errorMessage) {
                // A failed request only hides the overlay; the list and the empty panel stay as
                // they were.
                WeeklyPaymentDetailsActivity.this.progressLayout.setVisibility(View.GONE);
            }
        });
    }
}
