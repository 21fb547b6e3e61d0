package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The download button of a product row (ProductListAdapter2 or ProductAdapter): saves the row's
 * images to the gallery through DownloadHelper, after setting the adapter's file count.
 */
public class DownloadClickListener implements View.OnClickListener {

    public final RecyclerView.Adapter adapter;
    public final ArrayList<String> images;

    public DownloadClickListener(ProductListAdapter2 adapter, ProductItem item) {
        this.adapter = adapter;
        this.images = item.imageUrls;
    }

    public DownloadClickListener(ProductAdapter adapter, ProductDetails item) {
        this.adapter = adapter;
        this.images = item.productImages;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof ProductListAdapter2) {
            ProductListAdapter2 owner = (ProductListAdapter2) adapter;
            owner.totalFiles = images.size();
            new DownloadHelper(owner.toUrls(images), owner.context);
        } else {
            ProductAdapter owner = (ProductAdapter) adapter;
            owner.totalFiles = images.size();
            new DownloadHelper(owner.toUrls(images), owner.context);
        }
    }
}
