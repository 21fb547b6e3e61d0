/*
 * Gson model of one product variant. Each field is filled from the JSON key named in its
 * annotation, and keys missing from the reply leave the Java defaults. Prices and the discount
 * stay strings exactly as sent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product variant of SingleProductService.
 */
public class SingleProductDetail implements Serializable {

    /**
     * productId and productVariantId together pick out the variant.
     */
    @SerializedName("productId")
    public int productId;

    @SerializedName("productVariantId")
    public int productVariantId;

    @SerializedName("supplierId")
    public int supplierId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("description")
    public String description;

    @SerializedName("regularPrice")
    public String regularPrice;

    @SerializedName("sellPrice")
    public String sellPrice;

    @SerializedName("sellDiscount")
    public String sellDiscount;

    /**
     * Stays 0 when the reply has no "productStock".
     */
    @SerializedName("productStock")
    public int productStock;

    @SerializedName("productInCart")
    public boolean productInCart;

    /**
     * Image addresses as strings. This is null, not empty, when the key is absent.
     */
    @SerializedName("images")
    public ArrayList<String> images;
    @SerializedName("productVariations")
    public ArrayList<AttributeInfo> productVariations;
}
