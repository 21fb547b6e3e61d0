/*
 * Loads weekly bonus data for the user whose id is stored under "Userid". The screen shows
 * bonus-structure and transaction lists, week dates, bonus and target amounts, and a sales
 * progress bar. onCreate reads the user id, the cart count and the "isFrom" extra, binds the
 * public views, wires Retry and then calls loadBonus. loadBonus sends the user id to the shared
 * endpoint and passes the response to BonusResponseListener together with this activity, which
 * leaves the lists and labels unset here. A back press on a screen opened with isFrom 1 first
 * starts MainActivity.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.BonusAdapter;
import unnamed.BonusLevel;
import unnamed.BonusResponseListener;
import unnamed.BonusTransactionAdapter;
import unnamed.WeeklySalesTarget;
import unnamed.WeeklySummary;

public class WeeklyBonusActivity extends AppCompatActivity {
    public RecyclerView bonusStructureRecycler, transactionRecycler;
    public ArrayList<WeeklySummary> bonusStructure;
    public ArrayList<WeeklySalesTarget> bonusTransactions;
    public LinearLayoutManager layoutManager;
    public BonusAdapter bonusStructureAdapter;
    public BonusTransactionAdapter bonusTransactionAdapter;
    public Button refreshButton;
    public NestedScrollView nestedScroll;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;
    public TextView toolbarTitle, weekStartText, weekEndText, bonusAmountText, targetSalesText, currentSalesText,
            progressFinishText, emptyText;
    public RelativeLayout progressLayout, cartLayout;
    public ProgressBar progressBar;
    /**
     * fromScreen holds the "isFrom" extra, defaulting to 0; only the value 1 changes back
     * navigation.
     */
    public int userId, cartCount, fromScreen = 0;
    public ArrayList<BonusLevel> bonusLevels;


    public static String getTagName() {
        return "WeeklyBonusActivity";
    }

    /**
     * Offline, this shows the empty state and hides the scroll content without sending. Online, it
     * sends serviceNo 42 with userId.
     */
    public final void loadBonus(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            nestedScroll.setVisibility(View.INVISIBLE);
        } else {
            JSONObject bonusReqObj = new JSONObject();
            try {
                bonusReqObj.put("serviceNo", 42);
                bonusReqObj.put("userId", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The overlay is shown before the request; nothing in this method hides it again.
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(this, "https://shop-api.example/admin/WebServices_V237.php", bonusReqObj, new BonusResponseListener(WeeklyBonusActivity.this));
            // Clears a previous offline state, which matters when this runs from Retry.
            emptyLayout.setVisibility(View.GONE);
            nestedScroll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weekly_bonus);

        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Weekly Bonus");

        // userId comes from the int preference "Userid", and cartCount from the "AlnoVik"
        // preferences file, defaulting to 0.
        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences sharedPreferences = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        cartCount = sharedPreferences.getInt("cartItem", 0);

        fromScreen = getIntent().getIntExtra("isFrom", 0);

        ImageView backImage = findViewById(R.id.img_back);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The toolbar's cart and wishlist icons and the cart badge layout are hidden on this
        // screen.
        ImageView wishList, cart;
        wishList = findViewById(R.id.img_wishlist);
        cart = findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        wishList.setVisibility(View.GONE);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        weekStartText = findViewById(R.id.tv_weekStartDate);
        weekEndText = findViewById(R.id.tv_weekEndDate);
        bonusAmountText = findViewById(R.id.tv_bonusAmt);
        targetSalesText = findViewById(R.id.tv_targetSalesAmt);
        bonusStructureRecycler = findViewById(R.id.rv_BonusStructure);
        transactionRecycler = findViewById(R.id.rv_WeeklyTransaction);
        TextView progressStartText = findViewById(R.id.tv_ProgressStart);
        currentSalesText = findViewById(R.id.tv_currentSales);
        progressFinishText = findViewById(R.id.tv_ProgressFinish);
        progressBar = findViewById(R.id.my_progressBar);
        nestedScroll = findViewById(R.id.nested_scroll);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        // Retry is wired before the first load, so it already works if that load lands in the
        // offline state.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry(WeeklyBonusActivity.this,WeeklyBonusActivity.this);
            }
        });

        // Called last, after every view it or the listener uses has been bound.
        loadBonus(this);

    }

    /**
     * Static entry point for the Retry button, which passes the same instance as both activity and
     * context.
     */
    public static void retry(WeeklyBonusActivity activity, Context context) {
        activity.loadBonus(context);
    }

    @Override
    public void onBackPressed() {
        // With isFrom 1, MainActivity is started and this screen finished. super.onBackPressed
        // still runs afterwards in both cases, so any other value gets only the default back
        // behaviour.
        if (fromScreen == 1) {
            Intent intent = new Intent(WeeklyBonusActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onBackPressed();
    }
}
