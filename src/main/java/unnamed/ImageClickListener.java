package unnamed;

/**
 * Tap on a slide of a shared product's images: opens the product, as a tap on the row does.
 */
public class ImageClickListener implements com.denzcoskun.imageslider.interfaces.ItemClickListener {

    public final SharedProductAdapter adapter;
    public final int position;

    public ImageClickListener(SharedProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onItemSelected(int slide) {
        adapter.listener.onProductClick(position);
    }
}
