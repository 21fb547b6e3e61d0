/*
 * Hosts a two-tab pager for the user's catalogues and shared products. onCreate sets the toolbar
 * title and hides the wishlist icon and cart layout, though it still wires their click handlers to
 * the wishlist and cart screens. It then fills a ProductPagerAdapter with a CatalogFragment at
 * position 0 and a SharedProductFragment at position 1, and links the pager to the tab strip.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import unnamed.CatalogFragment;
import unnamed.ProductPagerAdapter;
import unnamed.SharedProductFragment;

public class SharedProductActivity extends AppCompatActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public RelativeLayout cartLayout;

    public int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shared_product);

        // Read from the "Userid" preference and kept on the activity. Nothing in this class uses
        // it further.
        userId = Utils.getIntPreference(SharedProductActivity.this,"Userid");

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Shared Product");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        ImageView img_wishlist = findViewById(R.id.img_wishlist);
        img_wishlist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent wishListIntent = new Intent(SharedProductActivity.this, WishListDetailActivity.class);
                startActivity(wishListIntent);

            }
        });
        ImageView cart = findViewById(R.id.cart);
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent cartDetailsIntent = new Intent(SharedProductActivity.this, CartDetailsActivity.class);
                startActivity(cartDetailsIntent);

            }
        });
        img_wishlist.setVisibility(View.GONE);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.TabLayout);
        viewPager= findViewById(R.id.mViewpager_ID);


        // Fragment order sets tab order: the catalogue page first, the shared-product page second.
        // The adapter must be filled before setAdapter so the pager sees both pages.
        ProductPagerAdapter adapter = new ProductPagerAdapter(getSupportFragmentManager());
        adapter.fragments.add(new CatalogFragment());
        adapter.fragments.add(new SharedProductFragment());

        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps tabs and pager in
        // sync.
        tabLayout.setupWithViewPager(viewPager);


        // Moves the pager to the selected tab's position. Reselect and unselect need no handling.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                viewPager.setCurrentItem(tab.getPosition());

            }
        });

    }
}
