/*
 * Shows tracking details for one ordered item and lets the user copy its sub-order number. The
 * item arrives as a serialized OrderItems extra and the order date as a string extra; both must be
 * present, because they are read without checks. onCreate fills the text views, loads the
 * thumbnail with Glide and computes an expected date eight days from now. It then picks one of two
 * status panels from the item's status id and wires the copy button.
 */
package com.alnovik.resellapp.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.OrderItems;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.JsonUtils;

public class TrackOrderActivity extends AppCompatActivity {

    public TextView itemNameText, itemSkuText, itemPriceText, itemQtyText,dateText,estimatedText,orderIdText;
    public ImageView itemThumbImage;
    public String orderDate;
    public RelativeLayout cartLayout;

    public TextView staticText;
    public LinearLayout staticLayout,copyLayout;

    /**
     * Taken from the "orderItem" extra and read throughout onCreate and by the copy listener. A
     * missing extra makes the first field access fail.
     */
    public OrderItems orderItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_track_order);

        orderItem = (OrderItems) getIntent().getSerializableExtra("orderItem");
        orderDate = getIntent().getStringExtra("date");

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Track Order");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        ImageView img_wishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);

        cart.setVisibility(View.GONE);
        img_wishlist.setVisibility(View.GONE);

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        staticLayout = findViewById(R.id.tv_static_layout);
        staticText = findViewById(R.id.tv_static_text);

        itemNameText = findViewById(R.id.tv_itemName);
        itemSkuText = findViewById(R.id.tv_itemSku);
        itemPriceText = findViewById(R.id.tv_itemPrice);
        itemQtyText = findViewById(R.id.tv_itemQty);
        itemThumbImage = findViewById(R.id.img_item_thumb);
        dateText = findViewById(R.id.tv_dateTime);
        estimatedText = findViewById(R.id.tv_estimatedTime);
        orderIdText = findViewById(R.id.tv_OrderId);
        copyLayout = findViewById(R.id.ll_copy);

        itemNameText.setText(orderItem.itemName);
        itemSkuText.setText(orderItem.itemSku);
        // The price label is the item price after a fixed one-character prefix. The order date
        // label is "Order Date: " followed by the raw date string from the intent.
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("\u20b9"), orderItem.itemPrice, itemPriceText);
        itemQtyText.setText(orderItem.itemQuantity);
        dateText.setText(JsonUtils.newStringBuilder("Order Date: ").append(orderDate).toString());

        // The expected date is the current device date plus eight calendar days, shown as the full
        // weekday name, the short month and the day without padding. For example, a Monday order
        // shows the following Tuesday. The pattern uses the default locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE, MMM d");
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 8);
        String estimatedDate = simpleDateFormat.format(calendar.getTime());
        estimatedText.setText("Expected by " + estimatedDate);

        // Glide loads itemImage asynchronously into the thumbnail, tied to this activity's
        // lifecycle.
        RequestBuilder<Drawable> imageRequest = Glide.with(this)
                .load(orderItem.itemImage);
        imageRequest.into(itemThumbImage);

        // Status ids "6" and "4" show the single static text and hide the static layout. Any other
        // id does the reverse. equals is called on orderStatusId, so it must not be null.
        if (orderItem.orderStatusId.equals("6") || orderItem.orderStatusId.equals("4")){
            staticText.setVisibility(View.VISIBLE);
            staticLayout.setVisibility(View.GONE);
        }else {
            staticText.setVisibility(View.GONE);
            staticLayout.setVisibility(View.VISIBLE);
        }

        // Shows the sub-order id after a "#" prefix. The copy action below uses "Order #" with the
        // same id.
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("#"), orderItem.subOrderId, orderIdText);
        copyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Puts "Order #" plus subOrderId on the clipboard as plain text labelled "Copied",
                // replacing the current clip, and confirms with a short toast.
                ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Copied",JsonUtils.newStringBuilder("Order #").append(orderItem.subOrderId).toString());
                myClipboard.setPrimaryClip(myClip);
                Toast.makeText(TrackOrderActivity.this, "Copied", Toast.LENGTH_SHORT).show();
            }
        });

    }
}
