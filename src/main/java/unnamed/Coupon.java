package unnamed;

/**
 * Coupon fields mapped from JSON keys, which are matched exactly as spelled, e.g. "coupanCodeId".
 */
public class Coupon {

    @JsonField("discountType")
    public int discountType;

    @JsonField("couponAmt")
    public Double couponAmount;

    @JsonField("allowCOD")
    public boolean allowCod;

    @JsonField("coupanCodeId")
    public int couponCodeId;
}
