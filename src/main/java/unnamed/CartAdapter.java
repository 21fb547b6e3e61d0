/*
 * Feeds a RecyclerView with one row per CartProductDetail in items. Each bind writes the product's
 * name, attribute, price, quantity, total and optional coin price into a recycled CartViewHolder,
 * loads the thumbnail with Glide, and attaches four newly built click listener objects that
 * receive this adapter and the row's index. The list is the caller's own list, held by reference,
 * so the caller changes it and then notifies the adapter to redraw. Only one row layout exists, so
 * view type and holder creation ignore the position.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter {
    public Context context;
    public TextView header;
    /**
     * Starts empty, but the constructor replaces it with the caller's list, so getItemCount and
     * binding always read whatever that list holds at the time.
     */
    public ArrayList<CartProductDetail> items = new ArrayList<>();
    public OnCartChangeListener listener;

    public interface OnCartChangeListener {
        void onCartChanged(int position);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row returns view type 0, so all rows share the single layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves adding the view to the RecyclerView itself; the
        // holder is built with a null listener argument.
        return new CartViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cartlist_product_item, viewGroup, false), null);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CartViewHolder cartViewHolder = (CartViewHolder) viewHolder;
        this.items.size();
        cartViewHolder.productName.setText(this.items.get(i).productName);
        // Prices are shown as a label with a rupee sign before the raw value, e.g. productPrice
        // 499 becomes "Product Price: ₹499".
        cartViewHolder.productPrice.setText("Product Price: ₹" + this.items.get(i).productPrice);
        cartViewHolder.productAttributeName.setText(this.items.get(i).attributeValue);
        cartViewHolder.productAttribute.setText(this.items.get(i).attributeKey + ": ");
        // Concatenating with an empty string makes the text overload of setText run, so a numeric
        // quantity such as 3 shows as "3" instead of being read as a resource id.
        cartViewHolder.itemQty.setText("" + this.items.get(i).quantity);
        cartViewHolder.productTotal.setText("Product Total: ₹" + this.items.get(i).total);
        // The coin line appears only for a positive coinCount, e.g. coinCount 5 and coinPrice 100
        // show "5" and "₹100 + "; zero or negative hides it.
        if (this.items.get(i).coinCount > 0) {
            cartViewHolder.coinPriceLayout.setVisibility(View.VISIBLE);
            cartViewHolder.productCoin.setText("" + this.items.get(i).coinCount);
            cartViewHolder.coinPrice.setText("₹" + this.items.get(i).coinPrice + " + ");
        } else {
            // Holders are recycled, so the layout must be hidden explicitly here; otherwise a row
            // reused from a coin item would keep showing the old coin values.
            cartViewHolder.coinPriceLayout.setVisibility(View.GONE);
        }
        Glide.with(this.context).load(this.items.get(i).productThumb).into(cartViewHolder.productImage);
        // Each bind builds new listeners that capture the index i, so they act on that index until
        // the row is bound again.
        cartViewHolder.deleteItemLayout.setOnClickListener(new CartRemoveClickListener(this, cartViewHolder, i));
        cartViewHolder.increaseQty.setOnClickListener(new QuantityIncrementListener(this, i));
        cartViewHolder.decreaseQty.setOnClickListener(new CartQuantityDecrementListener(this, i));
        cartViewHolder.sizeLayout.setOnClickListener(new CartItemClickListener(this, cartViewHolder, i));
    }

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView decreaseQty;
        public LinearLayout deleteItemLayout;
        public TextView itemQty;
        public TextView coinPrice;
        public LinearLayout coinPriceLayout;
        public TextView increaseQty;
        public TextView productCoin;
        public ImageView productImage;
        public TextView productName;
        public TextView productPrice;
        public TextView productTotal;
        public TextView productAttribute;
        public TextView productAttributeName;
        public LinearLayout sizeLayout;

        public CartViewHolder(View view, CartRemoveClickListener cartRemoveClickListener) {
            super(view);
            this.productName = (TextView) view.findViewById(R.id.tv_ProductName);
            this.productPrice = (TextView) view.findViewById(R.id.tv_ProductPrice);
            this.itemQty = (TextView) view.findViewById(R.id.tv_ItemQty);
            this.decreaseQty = (TextView) view.findViewById(R.id.tv_DecreaseQty);
            this.increaseQty = (TextView) view.findViewById(R.id.tv_IncreaseQty);
            this.productTotal = (TextView) view.findViewById(R.id.tv_ProductTotal);
            this.productAttribute = (TextView) view.findViewById(R.id.tv_ProductAttribute);
            this.productAttributeName = (TextView) view.findViewById(R.id.tv_ProductAttributeName);
            this.coinPrice = (TextView) view.findViewById(R.id.tv_CoinPrice);
            this.productCoin = (TextView) view.findViewById(R.id.tv_ProductCoin);
            this.productImage = (ImageView) view.findViewById(R.id.img_Product);
            this.deleteItemLayout = (LinearLayout) view.findViewById(R.id.ll_DeleteItem);
            this.sizeLayout = (LinearLayout) view.findViewById(R.id.ll_Size);
            this.coinPriceLayout = (LinearLayout) view.findViewById(R.id.ll_CoinPrice);
        }
    }

    public CartAdapter(Context context, ArrayList<CartProductDetail> arrayList, OnCartChangeListener onCartChangeListener) {
        this.items = arrayList;
        this.context = context;
        this.listener = onCartChangeListener;
    }
}
