package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.CatelogDetailActivity;

import java.util.ArrayList;

/**
 * ADD TO CART of a variant row: the variant becomes the selected one; when it comes in sizes (its
 * attribute terms) the size sheet asks for one, then the variant in that size is added to the
 * cart (CatelogDetailActivity.fetchProductsByAttribute, service 7).
 */
public class AddToCartClickListener implements View.OnClickListener {

    public final ProductAdapter adapter;
    public final int position;

    public AddToCartClickListener(ProductAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final CatelogDetailActivity activity = (CatelogDetailActivity) adapter.context;
        activity.selectedVariantIndex = position;
        ProductDetails variant = adapter.products.get(position);

        final ArrayList<VariantItem> terms = new ArrayList<>();
        String attributeName = "";
        if (variant.productVariations != null) {
            for (AttributeInfo info : variant.productVariations) {
                if (info.attributeTerms != null && info.attributeTerms.size() > 0) {
                    terms.addAll(info.attributeTerms);
                    attributeName = info.attribute;
                }
            }
        }
        // A variant without sizes is added as it is.
        if (terms.isEmpty()) {
            CatelogDetailActivity.fetchProductsByAttribute(activity, "0");
            return;
        }

        for (VariantItem term : terms) {
            term.selected = false;
        }
        activity.attributeItems = terms;
        final String[] chosenTerm = new String[1];
        activity.variantTitleText.setText(attributeName);
        activity.attributeAdapter = new VariantAdapter(activity, terms, new VariantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (!terms.get(i).inStock) {
                    return;
                }
                for (int j = 0; j < terms.size(); j++) {
                    terms.get(j).selected = j == i;
                }
                chosenTerm[0] = String.valueOf(terms.get(i).attributeTermId);
                activity.attributeAdapter.notifyDataSetChanged();
            }
        });
        activity.variantRecycler.setLayoutManager(new LinearLayoutManager(activity));
        activity.variantRecycler.setAdapter(activity.attributeAdapter);
        activity.continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosenTerm[0] == null) {
                    Toast.makeText(activity, "Please select a size", Toast.LENGTH_SHORT).show();
                    return;
                }
                activity.bottomSheetDialog.dismiss();
                CatelogDetailActivity.fetchProductsByAttribute(activity, chosenTerm[0]);
            }
        });
        activity.bottomSheetDialog.show();
    }
}
