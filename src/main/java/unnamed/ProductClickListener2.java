package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alnovik.resellapp.activity.CategoryDetailActivity;
import com.alnovik.resellapp.activity.CategoryListActivity;
import com.alnovik.resellapp.activity.CatelogDetailActivity;

import java.util.ArrayList;

/**
 * Product row tap of a category screen: opens the catalog detail of that product for request 200,
 * whose result the screen reads back (wishlist state, cart count).
 */
public class ProductClickListener2 implements ProductListAdapter2.OnHeartStatusListener {

    public final Activity activity;
    public final ArrayList<ProductItem> products;

    public ProductClickListener2(CategoryDetailActivity activity) {
        this.activity = activity;
        this.products = activity.productList;
    }

    public ProductClickListener2(CategoryListActivity activity) {
        this.activity = activity;
        this.products = activity.productList;
    }

    @Override
    public void onHeartStatusChanged(int position) {
        Intent intent = new Intent(activity, CatelogDetailActivity.class);
        intent.putExtra("productId", products.get(position).productId);
        intent.putExtra("position", position);
        activity.startActivityForResult(intent, 200);
    }
}
