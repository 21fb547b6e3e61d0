/*
 * Shows one item's name and image, both taken from the intent, under a Return Order title, with
 * the wishlist icon, cart icon and cart layout hidden. The continue-shopping card opens
 * MainActivity and finishes this screen, while the back arrow and the back key just close it
 * through the default back handling.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import com.bumptech.glide.Glide;

public class ReturnNotAvailabelActivity extends AppCompatActivity {

    public TextView itemNameText;
    public CardView continueShopCard;
    public String itemImage, itemName;
    public int userId, cartCount;
    public ImageView itemThumb;
    public RelativeLayout cartLayout;

    @Override
    public void onBackPressed(){
        super.onBackPressed();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_not_availabel);
        // The user id and cart count are read from preferences; a cart count that was never stored
        // reads as 0.
        userId = Utils.getIntPreference(ReturnNotAvailabelActivity.this, "Userid");
        cartCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);
        Intent intent = getIntent();
        itemImage = intent.getStringExtra("itemImage");
        itemName = intent.getStringExtra("itemName");
        TextView title_tv = findViewById(R.id.toolbar_title);
        title_tv.setText("Return Order");
        ImageView backbtn = findViewById(R.id.img_back);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ImageView wishListBtn = findViewById(R.id.img_wishlist);
        ImageView cartBtn = findViewById(R.id.cart);
        // All three cart and wishlist controls are hidden, so none of them can be tapped on this
        // screen.
        wishListBtn.setVisibility(View.GONE);
        cartBtn.setVisibility(View.GONE);
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        continueShopCard = findViewById(R.id.btn_ContinueShop);
        continueShopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent home = new Intent(ReturnNotAvailabelActivity.this, MainActivity.class);
                startActivity(home);
                // Finishing here removes this screen, so pressing back from MainActivity does not
                // return to it.
                finish();
            }
        });
        itemNameText = findViewById(R.id.tv_itemName);
        // A missing itemName extra is null, and setText shows that as an empty label.
        itemNameText.setText(itemName);
        itemThumb = findViewById(R.id.img_item_thumb);
        // Glide loads the image URL in the background and centre-crops it to fill the thumbnail
        // view.
        Glide.with(ReturnNotAvailabelActivity.this).load(itemImage).centerCrop().into(itemThumb);
    }
}
