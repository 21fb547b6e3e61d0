/*
 * Shows the user's coin balance and a transaction history split across three tabs. onCreate reads
 * the user id and cart count from preferences, looks up the views, starts fetchWalletHistory and
 * registers a tab listener. fetchWalletHistory either shows a no-internet panel or sends a JSON
 * request whose reply goes to a WalletHistoryCallback built around this activity. Tab positions 0,
 * 1 and 2 map to creditItems, debitItems and otherItems. Each time a tab is selected, the listener
 * builds a new adapter over that list's current contents. retryFetch reruns the fetch from the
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.Transaction;
import unnamed.WalletAdapter;
import unnamed.WalletHistoryCallback;

public class MyWalletActivity extends AppCompatActivity {

    public int userId;

    public RecyclerView tabRecyclerView;
    public LinearLayoutManager layoutManager;
    public WalletAdapter adapter;
    public TabLayout tabLayout;
    public TextView walletBalanceText, cartBadge;
    public int cartCount;
    public ArrayList<Transaction> debitItems=new ArrayList<>();
    /**
     * Unlike the other two lists, this one is only assigned in onCreate, before the tab listener
     * exists, so tab 0 never receives null.
     */
    public ArrayList<Transaction> creditItems;
    public ArrayList<Transaction> otherItems=new ArrayList<>();
    public TextView emptyText;
    public ImageView emptyImage;
    public LinearLayout emptyLayout,mainLayout;

    public RelativeLayout progressLayout,progressBackground;
    public Button refreshButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Read before the fetch because it goes into the request body.
        userId = Utils.getIntPreference(this, "Userid");

        SharedPreferences getShared = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        // A missing "cartItem" key gives 0, and the badge check below then hides the badge.
        cartCount = getShared.getInt("cartItem", 0);

        ((TextView) findViewById(R.id.toolbar_title)).setText("Coin Balance");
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
                Intent i = new Intent(MyWalletActivity.this, WishListDetailActivity.class);
                startActivity(i);
            }
        });
        ImageView cart = findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyWalletActivity.this, CartDetailsActivity.class);
                startActivity(i);
            }
        });

        cartBadge=findViewById(R.id.text);

        // A count of 0 hides the badge; a count of 5, for example, shows "5".
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }

        tabRecyclerView=findViewById(R.id.tab_rv_recyclerview);
        walletBalanceText=findViewById(R.id.tv_UserWalletBalance);

        // These two tab views are looked up but never used again; the listener works from tab
        // positions instead.
        TabItem creditTab=findViewById(R.id.Tab_Credit);
        TabItem debitTab=findViewById(R.id.Tab_Debit);
        tabLayout=findViewById(R.id.TabLayout);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackground = findViewById(R.id.relative_progress_LoadProduct);
        mainLayout = findViewById(R.id.ll_main);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);

        creditItems = new ArrayList<>();

        // Called after all view fields are assigned, because fetchWalletHistory changes their
        // visibility and background.
        fetchWalletHistory(this);

        TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
            // a tab was selected: show the list that belongs to it
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions follow the tab order in the layout: 0 shows creditItems, 1 shows
                // debitItems and 2 shows otherItems; any other position leaves the current adapter
                // in place.
                switch (tab.getPosition()){
                    case 0:
                        // A new adapter and layout manager are built on every selection, so the
                        // list shows whatever the chosen ArrayList holds at the time the tab is
                        // picked.
                        adapter=new WalletAdapter(MyWalletActivity.this,creditItems);
                        layoutManager=new LinearLayoutManager(MyWalletActivity.this,LinearLayoutManager.VERTICAL,false);
                        tabRecyclerView.setLayoutManager(layoutManager);
                        tabRecyclerView.setAdapter(adapter);
                        break;
                    case 1:
                        adapter=new WalletAdapter(MyWalletActivity.this,debitItems);
                        layoutManager=new LinearLayoutManager(MyWalletActivity.this,LinearLayoutManager.VERTICAL,false);
                        tabRecyclerView.setLayoutManager(layoutManager);
                        tabRecyclerView.setAdapter(adapter);
                        break;
                    case 2:
                        adapter=new WalletAdapter(MyWalletActivity.this,otherItems);
                        layoutManager=new LinearLayoutManager(MyWalletActivity.this,LinearLayoutManager.VERTICAL,false);
                        tabRecyclerView.setLayoutManager(layoutManager);
                        tabRecyclerView.setAdapter(adapter);
                        break;
                }
            }

            // Does nothing, so only onTabSelected changes what the list shows.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            // Left empty; switching away from a tab needs no cleanup because the next selection
            // replaces the adapter.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        };
        // register the tab listener only once
        tabLayout.addOnTabSelectedListener(tabListener);

        // Reruns the fetch through the static retryFetch, with this activity as both arguments.
        refreshButton.setOnClickListener(view->{
            retryFetch(MyWalletActivity.this,MyWalletActivity.this);
        });
    }

    /**
     * The context argument is used only for the network check; the request and the callback use
     * this activity.
     */
    public final void fetchWalletHistory(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            mainLayout.setVisibility(View.INVISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
        }else {
            JSONObject jsonobj = new JSONObject();
            try {
                // Builds the request body from service number 37, the stored userId and
                // transactionStatus 0; a JSONException is only printed, and the request still goes
                // out.
                jsonobj.put("serviceNo", 37);
                jsonobj.put("userId", userId);
                jsonobj.put("transactionStatus", 0);
                jsonobj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before sending; this method never hides it.
            progressBackground.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            progressLayout.setVisibility(View.VISIBLE);
            // The callback receives this activity, so it can reach the public lists, the adapter
            // and the balance text.
            ApiRequestHelper.sendRequest(this, "https://api.example/admin/WebServices_V237.php", jsonobj, new WalletHistoryCallback(this));
            // These run without waiting for the reply, so a successful retry at once swaps the
            // no-internet panel back to the main layout.
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Static entry point for the refresh button; it just calls fetchWalletHistory on the given
     * activity.
     */
    public static void retryFetch(MyWalletActivity activity, Context context) {
        activity.fetchWalletHistory(context);
    }
}
