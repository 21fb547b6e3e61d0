/*
 * Holds one product's details as Gson decodes them from JSON. Prices and the discount stay
 * strings, while stock, variant id and coins are ints. Keys missing from the JSON leave a field at
 * null, 0 or false.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductDetails {
    @SerializedName("productName")
    public String productName;
    @SerializedName("sharedDescription")
    public String sharedDescription;
    @SerializedName("regularPrice")
    public String regularPrice;
    @SerializedName("sellPrice")
    public String sellPrice;
    @SerializedName("sellDiscount")
    public String sellDiscount;
    @SerializedName("productStock")
    public int productStock;
    @SerializedName("productInCart")
    public boolean productInCart;
    /**
     * The JSON key productVariantId fills the field variantId, so key and field names differ here.
     */
    @SerializedName("productVariantId")
    public int variantId;
    @SerializedName("walletCoins")
    public int walletCoins;
    @SerializedName("priceWithCoins")
    public String priceWithCoins;
    /**
     * This key starts with a capital P, and Gson matches key case exactly.
     */
    @SerializedName("ProductImages")
    public ArrayList<String> productImages;
    @SerializedName("productShareImages")
    public ArrayList<String> productShareImages;
    @SerializedName("productVariations")
    public  ArrayList<AttributeInfo> productVariations;


}
