/*
 * Shows a list of RealProductReviewDetail items, passed in the "data" intent extra, in a
 * three-column RecyclerView grid through RealImageAdapter2, with the toolbar's cart and wishlist
 * icons hidden.
 */
package com.alnovik.resellapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.RealProductReviewDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;

import unnamed.RealImageAdapter2;

public class RealImagesActivity extends AppCompatActivity {
    public RelativeLayout cart_lay;
    public int cartItemCount, userId;

    public RecyclerView rv_RealImage;
    public GridLayoutManager gridLayoutManager;
    /**
     * The initial empty list is replaced in onCreate by the list taken from the intent.
     */
    public ArrayList<RealProductReviewDetail> realImages = new ArrayList<>();
    public RealImageAdapter2 realImageAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_images);
        userId = Utils.getIntPreference(this, "Userid");
        cartItemCount = getSharedPreferences("AlnoVik", MODE_PRIVATE).getInt("cartItem", 0);

        // The cast is unchecked, so the "data" extra must be an ArrayList of
        // RealProductReviewDetail; any other element type fails only when the adapter reads it.
        realImages = (ArrayList<RealProductReviewDetail>) getIntent().getSerializableExtra("data");

        realImages.size();

        TextView toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("Real Images");
        ImageView btn_back = (ImageView) findViewById(R.id.img_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Only the title and back button of the shared toolbar stay visible on this screen.
        ImageView wishlist = (ImageView) findViewById(R.id.img_wishlist);
        ImageView cart = (ImageView) findViewById(R.id.cart);
        cart.setVisibility(View.GONE);
        wishlist.setVisibility(View.GONE);

        cart_lay = (RelativeLayout) findViewById(R.id.cart_lay);
        cart_lay.setVisibility(View.GONE);

        rv_RealImage = findViewById(R.id.rv_RealImage);

        realImageAdapter = new RealImageAdapter2(this, realImages);
        // Three items per row, so seven images fill rows of 3, 3 and 1.
        gridLayoutManager = new GridLayoutManager(this, 3);
        rv_RealImage.setLayoutManager(gridLayoutManager);
        rv_RealImage.setAdapter(realImageAdapter);
    }
}
