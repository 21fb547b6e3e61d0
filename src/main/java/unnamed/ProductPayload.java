package unnamed;

public class ProductPayload
{
    @JsonField("productName")
    public String productName;
    /**
     * A boxed Boolean, so it can hold null as a value distinct from false.
     */
    @JsonField("isInStock")
    public Boolean inStock;


}
