package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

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

    /** Hands on the size chosen: its attribute term id, "0" for a variant without sizes. */
    public interface SizeChosen {
        void onSizeChosen(String attributeTermId);
    }

    @Override
    public void onClick(View view) {
        final CatelogDetailActivity activity = (CatelogDetailActivity) adapter.context;
        activity.selectedVariantIndex = position;
        VariantAdapter sizes = askForSize(activity, activity.bottomSheetDialog,
                adapter.products.get(position).productVariations, new SizeChosen() {
                    @Override
                    public void onSizeChosen(String attributeTermId) {
                        CatelogDetailActivity.fetchProductsByAttribute(activity, attributeTermId);
                    }
                });
        if (sizes != null) {
            activity.attributeItems = sizes.items;
            activity.attributeAdapter = sizes;
        }
    }

    /**
     * When the variations come in sizes (attribute terms), lists them in sheet (a
     * bottom_varient_size_item sheet) and hands on the one chosen with continue; without sizes it
     * hands on "0" at once and returns null.
     */
    public static VariantAdapter askForSize(final Context context, final BottomSheetDialog sheet,
            ArrayList<AttributeInfo> variations, final SizeChosen chosen) {
        final ArrayList<VariantItem> terms = new ArrayList<>();
        String attributeName = "";
        if (variations != null) {
            for (AttributeInfo info : variations) {
                if (info.attributeTerms != null && info.attributeTerms.size() > 0) {
                    terms.addAll(info.attributeTerms);
                    attributeName = info.attribute;
                }
            }
        }
        // A variant without sizes is added as it is.
        if (terms.isEmpty()) {
            chosen.onSizeChosen("0");
            return null;
        }

        for (VariantItem term : terms) {
            term.selected = false;
        }
        final String[] chosenTerm = new String[1];
        ((TextView) sheet.findViewById(R.id.tv_Varient_Title)).setText(attributeName);
        final RecyclerView list = sheet.findViewById(R.id.rv_varientSize);
        VariantAdapter sizes = new VariantAdapter(context, terms, new VariantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                if (!terms.get(i).inStock) {
                    return;
                }
                for (int j = 0; j < terms.size(); j++) {
                    terms.get(j).selected = j == i;
                }
                chosenTerm[0] = String.valueOf(terms.get(i).attributeTermId);
                list.getAdapter().notifyDataSetChanged();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(sizes);
        sheet.findViewById(R.id.ll_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chosenTerm[0] == null) {
                    Toast.makeText(context, "Please select a size", Toast.LENGTH_SHORT).show();
                    return;
                }
                sheet.dismiss();
                chosen.onSizeChosen(chosenTerm[0]);
            }
        });
        sheet.show();
        return sizes;
    }
}
