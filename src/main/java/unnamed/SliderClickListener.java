package unnamed;

/**
 * Tap on a slide of a variant row's image slider: opens the variant, as a tap on the row does.
 */
public class SliderClickListener implements com.denzcoskun.imageslider.interfaces.ItemClickListener {

    public final ProductAdapter adapter;
    public final ProductDetails productDetails;
    public final int position;

    public SliderClickListener(ProductAdapter adapter, ProductDetails productDetails, int position) {
        this.adapter = adapter;
        this.productDetails = productDetails;
        this.position = position;
    }

    @Override
    public void onItemSelected(int slide) {
        adapter.listener.onItemClick(position);
    }
}
