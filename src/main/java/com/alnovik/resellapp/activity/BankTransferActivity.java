/*
 * Shows a list of earnings entries handed in by the caller. onCreate reads the user id and cart
 * count from preferences, sets the toolbar title from the toolTitle extra and hides the cart and
 * wishlist icons. It then binds the earningdata extra to an EarningsAdapter in a vertical
 * RecyclerView. Nothing is fetched here; the list shown is exactly what the intent carried.
 */
package com.alnovik.resellapp.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.UserEarningsDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import unnamed.EarningsAdapter;

public class BankTransferActivity extends AppCompatActivity {

    public int userId;
    public int cartItemCount;
    public ArrayList<UserEarningsDetail> earningsList;
    public EarningsAdapter adapter;
    public RecyclerView recyclerView;
    public RelativeLayout cartLayout;
    public LinearLayoutManager layoutManager;
    public String toolTitle;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payment);

        userId = Utils.getIntPreference(BankTransferActivity.this,
                "Userid");
        SharedPreferences sp = getSharedPreferences("AlnoVik",
                MODE_PRIVATE);
        cartItemCount = sp.getInt("cartItem", 0);
        // Null when the caller sends no toolTitle extra.
        toolTitle=getIntent().getStringExtra("toolTitle");
        //toolbar
        ((TextView)findViewById(R.id.toolbar_title)).setText(toolTitle);
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView wishListImage = findViewById(R.id.img_wishlist);
        ImageView cartImage = findViewById(R.id.cart);
        cartImage.setVisibility(View.GONE);
        wishListImage.setVisibility(View.GONE);
        cartLayout=findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);


        recyclerView=findViewById(R.id.rv_PaymentRecycleview);
        // Unchecked cast of the Serializable extra; when earningdata is absent it is null, and
        // that null goes straight to the adapter.
        earningsList=(ArrayList<UserEarningsDetail>)getIntent().getSerializableExtra("earningdata");
        adapter = new EarningsAdapter(BankTransferActivity.this, earningsList);
        layoutManager = new LinearLayoutManager(BankTransferActivity.this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

}
