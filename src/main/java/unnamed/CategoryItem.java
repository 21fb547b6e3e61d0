/*
 * Gson data holder for one home-section entry; which fields are filled depends on the kind of
 * entry.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a home section (category, banner row or offer category).
 */
public class CategoryItem implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("isActive")
    public boolean isActive;

    /**
     * Also set locally by CategoryAdapter2 to mark the category shown.
     */
    @SerializedName("isSelected")
    public boolean isSelected;

    /**
     * Picks CategoryAdapter's tap target: the sub-category list when true, the products otherwise.
     */
    @SerializedName("hasSubCategories")
    public boolean hasSubCategories;

    @SerializedName("filterCounter")
    public int filterCounter;

    @SerializedName("layoutType")
    public String layoutType;

    @SerializedName("banners")
    public ArrayList<HomeBannerItem> banners;
}
