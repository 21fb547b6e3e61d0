/*
 * Gson fills each field from the JSON key named in its annotation. The price is kept as text,
 * while productId is a number.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One product shown on the search page.
 */
public class SearchProductItem implements Serializable {

    @SerializedName("productId")
    public int productId;

    @SerializedName("name")
    public String name;

    @SerializedName("salePrice")
    public String salePrice;

    @SerializedName("imageUrl")
    public String imageUrl;
}
