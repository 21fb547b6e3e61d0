package unnamed;

import com.alnovik.resellapp.activity.CategoryListActivity;

/**
 * Callback of a category screen's header adapter: holds the screen that a category tap updates.
 */
public class CategoryController {

    public final CategoryListActivity activity;

    public CategoryController(CategoryListActivity activity) {
        this.activity = activity;
    }
}
