/*
 * Shows a user's earnings summary and opens a detail screen for each earnings category. onCreate
 * reads the user id and cart count from preferences, looks up the views, calls fetchEarnings and
 * then sets the click handlers. fetchEarnings either shows a no-internet panel or sends a JSON
 * request whose reply goes to an EarningsResponseCallback built around this activity. The public
 * earnings lists start empty here and are only read when a row is tapped, so a row opens its
 * screen only if its list holds entries at that moment. retryFetch reruns fetchEarnings from the
 * refresh button.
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.UserEarningsDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.TotalEarningDetail;
import unnamed.EarningsResponseCallback;

public class MyEarningActivity extends AppCompatActivity {

    /**
     * Created empty in onCreate; only the amount of its first element is read, and only to decide
     * whether the earned row opens.
     */
    public ArrayList<TotalEarningDetail> earnings;
    public ArrayList<UserEarningsDetail> earnedList=new ArrayList<>();
    public ArrayList<UserEarningsDetail> pendingList=new ArrayList<>();
    public ArrayList<UserEarningsDetail> processingList=new ArrayList<>();
    public ArrayList<UserEarningsDetail> bankTransferList=new ArrayList<>();
    public LinearLayout processingAmountLayout,earnedAmountLayout,pendingAmountLayout,bankTransferAmountLayout;
    /**
     * origin comes from the "isFrom" extra and is 0 when the extra is absent; only the value 1
     * changes what back does.
     */
    public int cartCount, origin, userId;
    public TextView pendingEarnText,totalEarningText,processingEarnText,bankTransferText,cartBadge;
    public CardView bankAddedCard;
    public TextView emptyText;
    public ImageView emptyImage,nextArrow,nextArrow2,nextArrow3,nextArrow4;
    public LinearLayout emptyLayout,mainLayout;
    public Button refreshButton;
    public RelativeLayout progressLayout,progressBackground;

    @Override
    public void onBackPressed() {
        // When opened with isFrom 1, back starts MainActivity and finishes this screen, and then
        // still falls through to the default back handling.
        if(origin==1){
            startActivity(new Intent(MyEarningActivity.this,MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_earning);

        // Read before fetchEarnings runs, because that method puts userId into the request body.
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences getShared = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        // The cart count lives under "cartItem" in the "AlnoVik" preferences; a missing key gives
        // 0, which hides the badge.
        cartCount = getShared.getInt("cartItem", 0);

        origin = getIntent().getIntExtra("isFrom",0);

        ((TextView) findViewById(R.id.toolbar_title)).setText("My Earnings");
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView wishList = findViewById(R.id.img_wishlist);
        wishList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyEarningActivity.this, WishListDetailActivity.class);
                startActivity(i);
            }
        });
        ImageView cart = findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyEarningActivity.this, CartDetailsActivity.class);
                startActivity(i);
            }
        });

        cartBadge=findViewById(R.id.text);

        // A count of 0 hides the badge; a count of 3, for example, shows "3".
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }

        earnings=new ArrayList<>();

        processingAmountLayout=findViewById(R.id.ll_ProcessingAmount);
        earnedAmountLayout=findViewById(R.id.ll_EarnedAmount);
        pendingAmountLayout=findViewById(R.id.ll_PendingAmount);
        bankTransferAmountLayout=findViewById(R.id.ll_BankTransferAmount);

        pendingEarnText=findViewById(R.id.tv_totalPendingEarn);
        totalEarningText=findViewById(R.id.tv_userTotalEarning);
        processingEarnText=findViewById(R.id.tv_totalProcessingEarn);
        bankTransferText=findViewById(R.id.tv_BankTransferAmount);
        bankAddedCard=findViewById(R.id.cv_isBankAdded);
        nextArrow=findViewById(R.id.next_arrow);
        nextArrow2=findViewById(R.id.next_arrow2);
        nextArrow3=findViewById(R.id.next_arrow3);
        nextArrow4=findViewById(R.id.next_arrow4);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackground = findViewById(R.id.relative_progress_LoadProduct);
        mainLayout = findViewById(R.id.ll_main);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        // Runs after every view field is assigned, since fetchEarnings sets the visibility of
        // mainLayout, emptyLayout and the progress views; calling it earlier would reach null
        // fields.
        fetchEarnings(this);

        bankAddedCard.setOnClickListener(view -> {
            startActivity(new Intent(MyEarningActivity.this, AddBankDetailsActivity.class));
        });
        processingAmountLayout.setOnClickListener(view -> {
            // An empty list makes the tap do nothing, so no detail screen opens without entries.
            if(processingList.size()!=0){
                Intent i= new Intent(MyEarningActivity.this, PaymentDetailsActivity.class);
                // ArrayList is Serializable, so this call picks the Serializable overload of
                // putExtra and the list is carried to PaymentDetailsActivity under "earningdata".
                i.putExtra("earningdata",processingList);
                i.putExtra("toolTitle","Processing Payment");
                startActivity(i);
            }
        });
        earnedAmountLayout.setOnClickListener(view -> {
                // The isEmpty test comes first so get(0) cannot throw; an amount of 0 or less
                // leaves the tap without effect even when earnedList has entries.
                if(!earnings.isEmpty() && earnings.get(0).amount>0){
                    Intent i= new Intent(MyEarningActivity.this, PaymentDetailsActivity.class);
                    i.putExtra("earningdata",earnedList);
                    i.putExtra("toolTitle","Earned Payment");
                    startActivity(i);
                }
        });
        pendingAmountLayout.setOnClickListener(view -> {
            if(pendingList.size()!=0) {
                Intent i = new Intent(MyEarningActivity.this, PaymentDetailsActivity.class);
                i.putExtra("earningdata", pendingList);
                i.putExtra("toolTitle", "Pending Payment");
                startActivity(i);
            }
        });
        // This row opens BankTransferActivity rather than PaymentDetailsActivity, and only when
        // bankTransferList holds entries.
        bankTransferAmountLayout.setOnClickListener(view -> {
                if(bankTransferList.size()!=0){
                    Intent i= new Intent(MyEarningActivity.this, BankTransferActivity.class);
                    if(bankTransferList.size()!=0){
                        i.putExtra("earningdata",bankTransferList);
                    }
                    i.putExtra("toolTitle","Bank Transfer");
                    startActivity(i);
                }
        });
        // The earnings week by week, each week opening its entries.
        findViewById(R.id.ll_WeeklyPayment).setOnClickListener(view -> {
            startActivity(new Intent(MyEarningActivity.this, WeeklyPaymentDetailsActivity.class));
        });
        // Refresh reruns the fetch through the static retryFetch, passing this activity as both
        // arguments.
        refreshButton.setOnClickListener(view->{
            retryFetch(MyEarningActivity.this,MyEarningActivity.this);
        });

    }

    /**
     * The context argument is used only for the network check; the progress views, the request and
     * the callback all use this activity.
     */
    public final void fetchEarnings(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            mainLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
        } else {
            JSONObject jsonobj = new JSONObject();
            try {
                // Builds the request body from service number 36, the stored userId and earnStatus
                // 0; a JSONException is only printed, and the request is sent with whatever keys
                // were set.
                jsonobj.put("serviceNo", 36);
                jsonobj.put("userId", userId);
                jsonobj.put("earnStatus", 0);
                jsonobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The progress overlay is shown before sending; nothing in this method hides it again.
            progressBackground.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            progressLayout.setVisibility(View.VISIBLE);
            // The callback receives this activity, which lets it reach the public lists and views.
            ApiRequestHelper.sendRequest(this, "https://api.example/admin/WebServices_V237.php", jsonobj, new EarningsResponseCallback(this));
            // These run right after the request is handed off, without waiting for a reply, so a
            // retry at once replaces an earlier no-internet panel with the main layout.
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Static wrapper used by the refresh button; it just calls fetchEarnings on the given activity
     * with the given context.
     */
    public static void retryFetch(MyEarningActivity activity, Context context) {
        activity.fetchEarnings(context);
    }
}
