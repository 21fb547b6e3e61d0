/*
 * Gson-mapped pair of ids read from the JSON keys productId and productVariantId.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ProductVariantRef {

    @SerializedName("productId")
    public int productId;

    @SerializedName("productVariantId")
    public int productVariantId;

}
