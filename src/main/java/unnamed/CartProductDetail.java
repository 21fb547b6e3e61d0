/*
 * Gson data holder for one cart line, mapping each JSON key to the public field of the same name;
 * being Serializable, a whole line can go through Java serialization. Amounts arrive in mixed
 * types: unit and coin prices, the total and the margin as strings, the unit price as a boxed
 * Double, and shipping, discount, deduction and the paid and payable amounts as ints.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One cart line of CartProductService.
 */
public class CartProductDetail implements Serializable {

    @SerializedName("cartItemId")
    public int cartItemId;

    @SerializedName("productId")
    public int productId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("productSku")
    public String productSku;

    @SerializedName("productThumb")
    public String productThumb;

    /**
     * Held as text, so any arithmetic on it needs a parse first.
     */
    @SerializedName("productPrice")
    public String productPrice;

    @SerializedName("total")
    public String total;

    @SerializedName("supplierId")
    public int supplierId;

    @SerializedName("attributeId")
    public int attributeId;

    @SerializedName("attributeTermId")
    public int attributeTermId;

    @SerializedName("attributeKey")
    public String attributeKey;

    @SerializedName("attributeValue")
    public String attributeValue;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("coinCount")
    public int coinCount;

    @SerializedName("coinPrice")
    public String coinPrice;

    @SerializedName("shippingRate")
    public int shippingRate;

    @SerializedName("walletPerUnit")
    public int walletPerUnit;

    @SerializedName("userItemMargin")
    public String userItemMargin;

    /**
     * Boxed, so it stays null when the JSON has no itemUnitPrice, while the int fields fall back
     * to 0.
     */
    @SerializedName("itemUnitPrice")
    public Double itemUnitPrice;

    @SerializedName("itemShipping")
    public int itemShipping;

    @SerializedName("itemDiscount")
    public int itemDiscount;

    @SerializedName("itemDeduction")
    public int itemDeduction;

    @SerializedName("itemWalletPaid")
    public int itemWalletPaid;

    @SerializedName("itemOnlinePaid")
    public int itemOnlinePaid;

    /**
     * An absent key leaves this 0, the same as a real zero amount.
     */
    @SerializedName("itemPayableAmt")
    public int itemPayableAmt;

    /**
     * The product's variations (e.g. "Size" with its terms); the cart's size sheet uses the first.
     */
    @SerializedName("variants")
    public ArrayList<AttributeInfo> variants;
}
