package unnamed;

import java.util.ArrayList;

/**
 * Fields are filled from the JSON keys named in the c12 annotations. Keys and field names differ
 * for variantId, productImages, variantShareImages and description. Prices stay strings as
 * received.
 */
public class ShareProductModel {

    @c12("productId")
    public int productId;
    @c12("productVariantId")
    public int variantId;
    @c12("productName")
    public String productName;
    @c12("sellPrice")
    public String sellPrice;
    @c12("regularPrice")
    public String regularPrice;
    @c12("sellDiscount")
    public String sellDiscount;
    @c12("priceWithCoins")
    public String priceWithCoins;
    @c12("ProductImages")
    public ArrayList<String> productImages;
    @c12("variantShareImage")
    public ArrayList<String> variantShareImages;
    @c12("walletCoins")
    public int walletCoins;
    @c12("sharedDate")
    public String sharedDate;
    @c12("sharedDay")
    public String sharedDay;
    @c12("sharedDescription")
    public String description;

}
