/*
 * RecyclerView adapter that lists favorite products. Each row shows the name, the sale price
 * prefixed with the rupee sign, and an image loaded by Glide, and a click is handled by a listener
 * tied to that row's item. The adapter reads the list it was given, so the count and bindings
 * follow that list.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

public class ProductFavoriteAdapter extends RecyclerView.Adapter {
    public ArrayList<SearchProductItem> items = new ArrayList<SearchProductItem>();
    public Context context;

    public ProductFavoriteAdapter(Context context, ArrayList<SearchProductItem> list) {
        // The caller's list replaces the empty default by reference, so changes the caller makes
        // to it appear in getItemCount and binding.
        this.items = list;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
        final ProductViewHolder productViewHolder = (ProductViewHolder) holder;
        SearchProductItem prod = items.get(position);

        productViewHolder.nameText.setText(prod.name);
        JsonUtils.appendAndSetText(JsonUtils.newStringBuilder("\u20B9"), prod.salePrice, productViewHolder.priceText);

        items.size();
        Glide.with(context).load(prod.imageUrl).into(productViewHolder.imageView);

        // A new listener is set on each bind, so a recycled row always points at its current item.
        productViewHolder.itemView.setOnClickListener(new FavoriteClickListener(this, prod));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = JsonUtils.inflate(parent, R.layout.search_product_favorite_rv_adapter, parent, false);
        return new ProductViewHolder(view);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the three row views once per holder, so binding does not search the layout again.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {


        public TextView nameText;
        public TextView priceText;
        public ImageView imageView;


        public ProductViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_varProductName);
            priceText = (TextView) view.findViewById(R.id.tv_vaSalePrice);
            imageView = (ImageView) view.findViewById(R.id.iv_varImage);


        }
    }
}
