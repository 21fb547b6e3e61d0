/*
 * Gson model for the "productName" and "isInStock" fields; absent fields stay null.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ProductPayload
{
    @SerializedName("productName")
    public String productName;
    @SerializedName("isInStock")
    public Boolean inStock;


}
