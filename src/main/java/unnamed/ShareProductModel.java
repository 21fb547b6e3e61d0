package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Fields are filled from the JSON keys named in the SerializedName annotations. Keys and field names differ
 * for variantId, productImages, variantShareImages and description. Prices stay strings as
 * received.
 */
public class ShareProductModel {

    @SerializedName("productId")
    public int productId;
    @SerializedName("productVariantId")
    public int variantId;
    @SerializedName("productName")
    public String productName;
    @SerializedName("sellPrice")
    public String sellPrice;
    @SerializedName("regularPrice")
    public String regularPrice;
    @SerializedName("sellDiscount")
    public String sellDiscount;
    @SerializedName("priceWithCoins")
    public String priceWithCoins;
    @SerializedName("ProductImages")
    public ArrayList<String> productImages;
    @SerializedName("variantShareImage")
    public ArrayList<String> variantShareImages;
    @SerializedName("walletCoins")
    public int walletCoins;
    @SerializedName("sharedDate")
    public String sharedDate;
    @SerializedName("sharedDay")
    public String sharedDay;
    @SerializedName("sharedDescription")
    public String description;

}
