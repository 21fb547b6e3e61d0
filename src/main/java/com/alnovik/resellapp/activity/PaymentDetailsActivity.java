/*
 * Lists a user's earnings entries that the caller passes in; it sends no network request of its
 * own. onCreate sets the toolbar title from the "toolTitle" extra, hides the cart and wishlist
 * controls, and binds the "earningdata" extra to a vertical RecyclerView through EarningsAdapter.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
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

public class PaymentDetailsActivity extends AppCompatActivity {

    public RelativeLayout cartLayout;
    public int cartItemCount;
    public RecyclerView paymentRecyclerView;
    public LinearLayoutManager layoutManager;
    public EarningsAdapter earningsAdapter;

    /**
     * userId and cartItemCount are read from preferences at start-up and not read again in this
     * class.
     */
    public int userId;
    public String toolTitle;
    public ArrayList<UserEarningsDetail> earningsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_payment);
        userId = Utils.getIntPreference(this, "Userid");

        SharedPreferences preferences = getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        cartItemCount = preferences.getInt("cartItem", 0);

        toolTitle = getIntent().getStringExtra("toolTitle");

        TextView toolTitleTV = findViewById(R.id.toolbar_title);
        toolTitleTV.setText(toolTitle);

        ImageView back = findViewById(R.id.img_back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ImageView wishList = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        wishList.setVisibility(View.GONE);

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        paymentRecyclerView = findViewById(R.id.rv_PaymentRecycleview);
        // The extra is cast unchecked to ArrayList<UserEarningsDetail>; it is null when no
        // "earningdata" extra was put, and that null goes straight to the adapter.
        earningsList = (ArrayList<UserEarningsDetail>) getIntent().getSerializableExtra("earningdata");

        earningsAdapter = new EarningsAdapter(this, earningsList);
        // Vertical and not reversed, so entries appear top to bottom in list order.
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        paymentRecyclerView.setLayoutManager(layoutManager);
        paymentRecyclerView.setAdapter(earningsAdapter);
    }
}
