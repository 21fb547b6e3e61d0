/*
 * Gson data holder for one product's details; the images and specs lists stay null when the JSON
 * leaves them out.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Product details of CommonProductService.
 */
public class CommonProductDetail implements Serializable {

    @SerializedName("productId")
    public int productId;

    @SerializedName("name")
    public String name;

    @SerializedName("description")
    public String description;

    @SerializedName("detailHtml")
    public String detailHtml;

    @SerializedName("images")
    public ArrayList<String> images;

    @SerializedName("isWishlist")
    public boolean isWishlist;

    @SerializedName("supplierId")
    public int supplierId;

    /**
     * The JSON key shippingCharge is read into the field named rating, so code that reads rating
     * gets that charge.
     */
    @SerializedName("shippingCharge")
    public double rating;

    @SerializedName("deliveryShippingCharge")
    public double deliveryShippingCharge;

    @SerializedName("shareLink")
    public String shareLink;

    @SerializedName("specs")
    public ArrayList<SimpleItem> specs;
}
