package unnamed;

public class HomeBannerItem {

    @c12("title")
    public String title;
    @c12("banner")
    public String banner;
    @c12("urlType")
    public String urlType;
    @c12("urlId")
    public String urlId;
    @c12("catName")
    public String catName;
    @c12("isFirstStepChild")
    public boolean isFirstStepChild;
    @c12("parentCatId")
    public int parentCatId;
}
