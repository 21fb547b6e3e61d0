package unnamed;

/**
 * Pairs a product id with a variant id, each bound to a JSON key of the same name.
 */
public class ProductVariantRef {

    @JsonKey("productId")
    public int productId;

    @JsonKey("productVariantId")
    public int productVariantId;

}
