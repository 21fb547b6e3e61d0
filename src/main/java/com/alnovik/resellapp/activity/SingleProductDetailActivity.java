/*
 * Loads one product variant from the server with serviceNo 4 and fills in its name, prices, stock,
 * description and image slider. ADD TO CART goes through AddToCartClickListener.askForSize and
 * then a serviceNo 7 request. The progress overlay, the empty state and the content layout are
 * switched together around each request. Offline, empty and failed answers show the empty layout,
 * whose Retry button runs loadProduct again. cartCount starts from the "cartItem" preference,
 * grows and is saved after each accepted add, and goes back to the caller with position when the
 * user leaves.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;
import com.denzcoskun.imageslider.ImageSlider;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import unnamed.AddToCartClickListener;
import unnamed.ApiRequestHelper;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;
import unnamed.SingleProductDetail;

/**
 * One variant of a catalog (extras productId, productVariantId, supplierId, position): its images,
 * prices and stock from service 4, and ADD TO CART (service 7). Back returns the cart count as
 * "CartItem" and, as no cart line is removed here, an empty "CartRemoveList".
 */
public class SingleProductDetailActivity extends AppCompatActivity {

    /**
     * Every value read below defaults to 0 when its preference or extra is absent; supplierId may
     * later be replaced by the server's value in showProduct.
     */
    public int userId, productId, productVariantId, supplierId, position, cartCount;
    /**
     * Stays null until a load succeeds, so addToCart does nothing before then.
     */
    public SingleProductDetail product;
    public TextView cartBadge, nameText, sellPriceText, regularPriceText, discountText, stockText, descriptionText, addToCartText, emptyText;
    public ImageSlider imageSlider;
    public LinearLayout addToCartLayout, emptyLayout, contentLayout;
    public RelativeLayout progressLayout;
    public ImageView emptyImage;
    public Button refreshButton;
    public BottomSheetDialog sizeSheet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_product_detail);
        userId = Utils.getIntPreference(this, "Userid");
        cartCount = Utils.getIntPreference(this, "cartItem");
        productId = getIntent().getIntExtra("productId", 0);
        productVariantId = getIntent().getIntExtra("productVariantId", 0);
        supplierId = getIntent().getIntExtra("supplierId", 0);
        position = getIntent().getIntExtra("position", 0);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Product Detail");
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.img_wishlist).setVisibility(View.GONE);
        findViewById(R.id.cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SingleProductDetailActivity.this, CartDetailsActivity.class));
            }
        });
        cartBadge = findViewById(R.id.text);
        // Must run after cartBadge is assigned on the line above.
        showCartCount();

        nameText = findViewById(R.id.tv_ProductName);
        sellPriceText = findViewById(R.id.tv_SellPrice);
        regularPriceText = findViewById(R.id.tv_RegularPrice);
        discountText = findViewById(R.id.tv_Discount);
        stockText = findViewById(R.id.tv_stock);
        descriptionText = findViewById(R.id.tv_description);
        imageSlider = findViewById(R.id.image_slider);
        addToCartLayout = findViewById(R.id.ll_addtoCart);
        addToCartText = findViewById(R.id.tv_addtocart);
        contentLayout = findViewById(R.id.ll_content);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = findViewById(R.id.tv_empty);
        emptyImage = findViewById(R.id.img_empty);
        refreshButton = findViewById(R.id.btn_refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProduct(SingleProductDetailActivity.this);
            }
        });
        // The size sheet is built once here, as on the catalog screen.
        sizeSheet = new BottomSheetDialog(this);
        // The content view has to be set here because askForSize looks up the title, list and
        // continue views inside this sheet.
        sizeSheet.setContentView(R.layout.bottom_varient_size_item);
        addToCartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCart();
            }
        });
        loadProduct(this);
    }

    public void showCartCount() {
        // A count of 0 hides the badge; a count of 3, for example, shows "3".
        if (cartCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            cartBadge.setText(String.valueOf(cartCount));
        }
    }

    /**
     * Offline, shows the no-internet state; online, asks service 4 for the variant.
     */
    public void loadProduct(Context context) {
        // Passes false so no toast appears; the empty layout tells the user instead. INVISIBLE
        // hides the content but keeps its space in the layout.
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            contentLayout.setVisibility(View.INVISIBLE);
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("serviceNo", 4);
            request.put("userId", userId);
            request.put("productId", productId);
            request.put("productVariantId", productVariantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The content is made visible under the progress overlay before the answer arrives, and
        // the empty layout from an earlier failure is cleared.
        progressLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://shop.example/admin/WebServices_V237.php", request, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                progressLayout.setVisibility(View.GONE);
                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
                // A missing body, a missing list and an empty list all count as "not found".
                if (serviceResponse == null || serviceResponse.singleProducts == null || serviceResponse.singleProducts.isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("Product not found");
                    refreshButton.setText("Retry");
                    contentLayout.setVisibility(View.INVISIBLE);
                    return;
                }
                // Only the first entry of singleProducts is shown.
                showProduct(serviceResponse.singleProducts.get(0));
            }

            @Override
            public void onError(String error) {
                progressLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                emptyText.setText("Something went wrong");
                refreshButton.setText("Retry");
                contentLayout.setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showProduct(SingleProductDetail detail) {
        product = detail;
        // A supplier id of 0 from the server keeps the one from the intent, which addToCart later
        // sends.
        if (detail.supplierId != 0) {
            supplierId = detail.supplierId;
        }
        nameText.setText(detail.productName);
        // Prefixes the rupee sign, so a sellPrice of 499 shows as "₹499".
        sellPriceText.setText("\u20B9" + detail.sellPrice);
        regularPriceText.setText("\u20B9" + detail.regularPrice);
        discountText.setText(detail.sellDiscount == null ? "" : detail.sellDiscount + " OFF");
        stockText.setText(detail.productStock < 1 ? "Out of Stock" : "In Stock");
        // Html.fromHtml parses the markup, and String.valueOf keeps only its text, dropping
        // styling.
        descriptionText.setText(detail.description == null ? "" : String.valueOf(Html.fromHtml(detail.description)));
        ArrayList<SlideModel> slides = new ArrayList<>();
        if (detail.images != null) {
            for (String image : detail.images) {
                slides.add(new SlideModel(image, ScaleTypes.CENTER_INSIDE));
            }
        }
        // With no images, an empty list is set, which clears any earlier slides.
        imageSlider.setImageList(slides, ScaleTypes.CENTER_INSIDE);
        addToCartLayout.setVisibility(detail.productStock < 1 ? View.GONE : View.VISIBLE);
        // The label only reflects the productInCart flag, which addToCart also sets after a
        // successful add.
        addToCartText.setText(detail.productInCart ? "ADD ANOTHER" : "ADD TO CART");
    }

    /**
     * ADD TO CART: when the variant comes in sizes (its attribute terms) the size sheet asks for
     * one, as the catalog screen does, then the variant in that size is added.
     */
    public void addToCart() {
        if (product == null) {
            return;
        }
        // When there are no sizes, askForSize calls back at once with "0" and the sheet never
        // opens.
        AddToCartClickListener.askForSize(this, sizeSheet, product.productVariations, new AddToCartClickListener.SizeChosen() {
            @Override
            public void onSizeChosen(String attributeTermId) {
                addToCart(attributeTermId);
            }
        });
    }

    /**
     * Adds the variant in the size attributeTermId ("0" for none) to the cart (service 7); on
     * success the cart count grows by one.
     */
    public void addToCart(String attributeTermId) {
        JSONObject request = new JSONObject();
        try {
            request.put("serviceNo", 7);
            request.put("userId", userId);
            // The server's variant id is preferred; when it is 0, the id from the intent is sent
            // instead.
            request.put("productId", product.productVariantId != 0 ? product.productVariantId : productVariantId);
            request.put("attributeTermId", attributeTermId);
            request.put("supplierId", supplierId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On error the overlay is only hidden again; the user gets no message.
        progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://shop.example/admin/WebServices_V237.php", request, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                progressLayout.setVisibility(View.GONE);
                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
                // A null parse result ends the callback silently.
                if (serviceResponse == null) {
                    return;
                }
                // The server's message is shown whether the add succeeded or not.
                if (serviceResponse.message != null) {
                    Toast.makeText(SingleProductDetailActivity.this, serviceResponse.message, Toast.LENGTH_SHORT).show();
                }
                // status is a Boolean, so a missing value counts as a failure.
                if (serviceResponse.status != null && serviceResponse.status) {
                    product.productInCart = true;
                    addToCartText.setText("ADD ANOTHER");
                    // Each accepted add raises the count by one, even when the same variant is
                    // added again. Saving it under "cartItem" lets other screens read the new
                    // total.
                    cartCount = cartCount + 1;
                    Utils.saveIntPreference(SingleProductDetailActivity.this, "cartItem", cartCount);
                    showCartCount();
                }
            }

            @Override
            public void onError(String error) {
                progressLayout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result carries the current cart count and the caller's row position, so the list
        // screen can update that row.
        Intent result = new Intent();
        result.putExtra("CartItem", cartCount);
        result.putExtra("CartRemoveList", new ArrayList<Integer>());
        result.putExtra("position", position);
        setResult(RESULT_OK, result);
        // setResult has to come before super.onBackPressed, which finishes the activity and
        // delivers the result.
        super.onBackPressed();
    }
}
