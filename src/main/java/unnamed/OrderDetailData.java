/*
 * Gson model for one order's details. Each field takes the JSON key named in its SerializedName.
 * The money amounts are ints, while the date and status id stay strings. Keys missing from the
 * JSON leave Java defaults: null for the strings and the item list, 0 for the ints.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import com.alnovik.resellapp.model.OrderItems;

import java.util.ArrayList;

public class OrderDetailData {
    @SerializedName("orderId")
    public String orderId;

    @SerializedName("customerAddress")
    public String customerAddress;

    @SerializedName("customerName")
    public String customerName;

    @SerializedName("mobileNo")
    public String mobileNo;

    @SerializedName("paymentMethod")
    public String paymentMethod;

    @SerializedName("paymentStatus")
    public String paymentStatus;

    @SerializedName("orderDate")
    public String orderDate;

    @SerializedName("orderStatusId")
    public String orderStatusId;

    @SerializedName("orderStatus")
    public String orderStatus;

    @SerializedName("subTotalCost")
    public int subTotalCost;

    @SerializedName("shippingCharge")
    public int shippingCharge;

    @SerializedName("couponDiscount")
    public int couponDiscount;

    @SerializedName("totalOrderCost")
    public int totalOrderCost;

    @SerializedName("userMargin")
    public int userMargin;

    @SerializedName("walletCoin")
    public int walletCoin;

    @SerializedName("earnStr")
    public String earnStr;

    /**
     * The order's line items, each parsed into OrderItems.
     */
    @SerializedName("orderItems")
    public ArrayList<OrderItems> orderItems;
}
