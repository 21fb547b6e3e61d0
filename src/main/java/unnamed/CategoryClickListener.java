package unnamed;

import com.alnovik.resellapp.activity.CategoryDetailActivity;

/**
 * Listener of the category header (HomePageAdapter) on a sub-category screen; the header reads the
 * screen's sections through host.
 */
public class CategoryClickListener implements HomePageAdapter.HomeListener {

    public final CategoryDetailActivity host;

    public CategoryClickListener(CategoryDetailActivity host) {
        this.host = host;
    }
}
