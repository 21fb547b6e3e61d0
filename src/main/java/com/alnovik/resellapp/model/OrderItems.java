/*
 * One item within an order, as Gson reads it: product, variant and catalogue ids, item details,
 * review content, status and tracking data. Quantity, price and margin arrive as strings while ids
 * are ints, so any arithmetic must parse them first. Fields have no defaults, so keys absent from
 * the JSON leave strings and arrays null, ints 0 and booleans false.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class OrderItems implements Serializable {
    @SerializedName("itemQuantity") public String itemQuantity;
    @SerializedName("itemImage") public String itemImage;
    @SerializedName("itemSku") public String itemSku;
    @SerializedName("itemPrice") public String itemPrice;
    @SerializedName("itemName") public String itemName;
    @SerializedName("itemMargin") public String itemMargin;
    @SerializedName("productId") public int productId;
    @SerializedName("productVariantId") public int productVariantId;
    @SerializedName("itemId") public int itemId;
    @SerializedName("catalogueId") public int catalogueId;
    /**
     * Array of review image strings, null when the key is missing.
     */
    @SerializedName("reviewImages") public String[] reviewImages;
    @SerializedName("reviewText") public String reviewText;
    @SerializedName("reviewVideo") public String reviewVideo;
    @SerializedName("revVideoThumb") public String revVideoThumb;
    @SerializedName("userRate") public String userRate;
    @SerializedName("isEditReviewEnable") public boolean isEditReviewEnable;
    /**
     * An int rather than a boolean, so callers compare its value instead of testing it as a flag.
     */
    @SerializedName("canReview") public int canReview;
    @SerializedName("orderStatus") public String orderStatus;
    @SerializedName("orderStatusId") public String orderStatusId;
    @SerializedName("isReturnable") public boolean isReturnable;
    @SerializedName("earnStr") public String earnStr;
    @SerializedName("subOrderId") public String subOrderId;
    @SerializedName("shiprocketOrderId") public int shiprocketOrderId;
    @SerializedName("trackBool") public boolean trackBool;
    @SerializedName("orderTrackUrl") public String orderTrackUrl;
    @SerializedName("canBeInCart") public boolean canBeInCart;
    /**
     * The serialized name must match the server's key letter for letter; changing its spelling
     * would stop Gson filling this field.
     */
    @SerializedName("ordercanRaturned") public boolean ordercanRaturned;
}
