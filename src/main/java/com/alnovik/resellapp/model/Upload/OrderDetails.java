/*
 * Order payload built for upload: cart lines, delivery address, payment details, wallet balances
 * before and after, and cost totals. Amounts are strings, and most fields start as empty strings
 * so Gson writes them even when the caller never sets them.
 */
package com.alnovik.resellapp.model.Upload;

import com.alnovik.resellapp.model.CartProductOrder;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class OrderDetails implements Serializable {
    /**
     * Starts as an empty list so CartProductOrder entries can be added without a null check; an
     * order with no lines serializes as [].
     */
    @SerializedName("productLists") public ArrayList<CartProductOrder> productLists = new ArrayList<>();
    @SerializedName("deliveryAddressId") public String deliveryAddressId = "";
    @SerializedName("addressLine1") public String addressLine1 = "";
    @SerializedName("addressLine2") public String addressLine2 = "";
    @SerializedName("landmark") public String landmark = "";
    @SerializedName("state") public String state = "";
    /**
     * Unlike its neighbours, city has no default, so it stays null until set and Gson's default
     * settings then drop the key.
     */
    @SerializedName("city") public String city;
    @SerializedName("zipcode") public String zipcode = "";
    @SerializedName("paymentTxnId") public String paymentTxnId = "";
    @SerializedName("paymentCurrency") public String paymentCurrency = "";
    @SerializedName("paymentGateway") public String paymentGateway = "";
    @SerializedName("paymentMode") public String paymentMode = "";
    @SerializedName("paymentStatus") public String paymentStatus = "";
    @SerializedName("paymentTxnDate") public String paymentTxnDate = "";
    @SerializedName("discountedAmt") public String discountedAmt = "";
    @SerializedName("paybleOrderCost") public String paybleOrderCost = "";
    @SerializedName("coupanCodeId") public String coupanCodeId = "";
    @SerializedName("paymentType") public String paymentType = "";
    @SerializedName("onlinePaid") public String onlinePaid = "";
    @SerializedName("walletPaid") public String walletPaid = "";
    @SerializedName("openingWlBalance") public String openingWlBalance = "";
    @SerializedName("closingWlBalance") public String closingWlBalance = "";
    /**
     * The only int field here; it starts at 0 rather than an empty string and is written as a JSON
     * number.
     */
    @SerializedName("supplierId") public int supplierId = 0;
    @SerializedName("customOrderId") public String customOrderId = "";
    @SerializedName("customerName") public String customerName = "";
    @SerializedName("customerMobileNo") public String customerMobileNo = "";
    @SerializedName("shippingCharge") public String shippingCharge = "";
    @SerializedName("userMargin") public String userMargin = "";
    @SerializedName("subTotalCost") public String subTotalCost = "";
    @SerializedName("totalOrderCost") public String totalOrderCost = "";
}
