package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Search page data: favourite products and recent searches.
 */
public class SearchPageDetail implements Serializable {

    @SerializedName("products")
    public ArrayList<SearchProductItem> products;

    @SerializedName("searches")
    public ArrayList<String> searches;
}
