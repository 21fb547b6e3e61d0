/*
 * Gson model of a coupon; couponAmount is a boxed Double, so it stays null when the key is
 * missing.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class Coupon {

    @SerializedName("discountType")
    public int discountType;

    @SerializedName("couponAmt")
    public Double couponAmount;

    @SerializedName("allowCOD")
    public boolean allowCod;

    @SerializedName("coupanCodeId")
    public int couponCodeId;
}
