/*
 * Gson model for one product row, with each field mapped to the JSON key in its SerializedName.
 * Prices, discount, shipping charges and rating arrive as strings and are kept unparsed, while
 * counts and stock are ints. Being Serializable lets a row travel in an Intent or a Bundle.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product row of ProductListService.
 */
public class ProductItem implements Serializable {

    /**
     * productId is boxed, so it stays null when the key is absent, unlike the int fields, which
     * default to 0.
     */
    @SerializedName("productId")
    public Integer productId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("description")
    public String description;

    @SerializedName("regularPrice")
    public String regularPrice;

    @SerializedName("sellPrice")
    public String sellPrice;

    @SerializedName("discount")
    public String discount;

    @SerializedName("shippingCharge")
    public String shippingCharge;

    @SerializedName("deliveryShippingCharge")
    public String deliveryShippingCharge;

    @SerializedName("coinCount")
    public int coinCount;

    @SerializedName("coinPrice")
    public String coinPrice;

    @SerializedName("variantCount")
    public int variantCount;

    @SerializedName("stockQty")
    public int stockQty;

    @SerializedName("sharedDate")
    public String sharedDate;

    @SerializedName("sharedDay")
    public String sharedDay;

    /**
     * A missing isWishlisted key leaves this false.
     */
    @SerializedName("isWishlisted")
    public boolean isWishlisted;

    @SerializedName("rating")
    public String rating;

    @SerializedName("ratingCount")
    public int ratingCount;

    @SerializedName("imageUrls")
    public ArrayList<String> imageUrls;
}
