package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;

/**
 * Tap on an offer category of the home screen: opens that category, its sub-category list when it
 * has one, otherwise its products.
 */
public class OfferClickListener implements View.OnClickListener {

    public final OfferCategoryAdapter adapter;
    public final int position;

    public OfferClickListener(OfferCategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        CategoryItem item = adapter.items.get(position);
        Intent intent = new Intent(adapter.context, item.hasSubCategories ? CategoryListActivity.class : CategoryDetailActivity.class);
        intent.putExtra("CateID", item.id);
        intent.putExtra("parentCatId", item.id);
        intent.putExtra("CateName", item.name);
        intent.putExtra("isFrom", 0);
        adapter.context.startActivity(intent);
    }
}
