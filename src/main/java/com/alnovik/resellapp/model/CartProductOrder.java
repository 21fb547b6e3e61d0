/*
 * Describes one cart line sent with an order: product, variant and quantity as ints, with prices
 * and amounts as strings. Most strings start empty so Gson writes them as "" even when unset.
 */
package com.alnovik.resellapp.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class CartProductOrder implements Serializable {
    @SerializedName("itemPayableAmt") public String itemPayableAmt = "";
    @SerializedName("itemTotalAmt") public String itemTotalAmt = "";
    @SerializedName("userItemMargin") public String userItemMargin = "";
    @SerializedName("dupOrderItemPriceCopy") public String dupOrderItemPriceCopy = "";
    @SerializedName("dupOrderItemPrice") public String dupOrderItemPrice = "";
    @SerializedName("orderItemPrice") public String orderItemPrice = "";
    @SerializedName("productSku") public String productSku = "";
    /**
     * The Java name productThumb is written and read under the JSON key itemThumb.
     */
    @SerializedName("itemThumb") public String productThumb = "";
    @SerializedName("productName") public String productName = "";
    /**
     * Unlike the fields above, these three have no default and stay null until set, so Gson's
     * default settings leave them out of the JSON.
     */
    @SerializedName("itemDiscount") public String itemDiscount;
    @SerializedName("itemWalletPaid") public String itemWalletPaid;
    @SerializedName("itemOnlinePaid") public String itemOnlinePaid;
    @SerializedName("attributeTermId") public int attributeTermId = 0;
    @SerializedName("itemQuantity") public int itemQuantity = 0;
    @SerializedName("attributeId") public int attributeId = 0;
    @SerializedName("productId") public int productId = 0;
}
