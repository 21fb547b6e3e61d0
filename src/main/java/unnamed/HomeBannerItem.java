/*
 * Gson-mapped record of one home banner: each public field is filled from the JSON key named in
 * its SerializedName annotation, and the class has no logic of its own.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class HomeBannerItem {

    @SerializedName("title")
    public String title;
    @SerializedName("banner")
    public String banner;
    @SerializedName("urlType")
    public String urlType;
    @SerializedName("urlId")
    public String urlId;
    @SerializedName("catName")
    public String catName;
    @SerializedName("isFirstStepChild")
    public boolean isFirstStepChild;
    @SerializedName("parentCatId")
    public int parentCatId;
}
