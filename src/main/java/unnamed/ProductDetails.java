package unnamed;

import java.util.ArrayList;

/**
 * Prices and discount arrive as strings, while stock, variant id and wallet coins arrive as ints.
 */
public class ProductDetails {
    @JsonKey("productName")
    public String productName;
    @JsonKey("sharedDescription")
    public String sharedDescription;
    @JsonKey("regularPrice")
    public String regularPrice;
    @JsonKey("sellPrice")
    public String sellPrice;
    @JsonKey("sellDiscount")
    public String sellDiscount;
    @JsonKey("productStock")
    public int productStock;
    @JsonKey("productInCart")
    public boolean productInCart;
    /**
     * The field name differs from its key, and the annotation sets the mapping.
     */
    @JsonKey("productVariantId")
    public int variantId;
    @JsonKey("walletCoins")
    public int walletCoins;
    @JsonKey("priceWithCoins")
    public String priceWithCoins;
    /**
     * JSON keys are case-sensitive, and this one starts with a capital letter, unlike the others.
     */
    @JsonKey("ProductImages")
    public ArrayList<String> productImages;
    @JsonKey("productShareImages")
    public ArrayList<String> productShareImages;
    @JsonKey("productVariations")
    public  ArrayList<AttributeInfo> productVariations;


}
