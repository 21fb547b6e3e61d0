/*
 * Read-only list of an order's lines. Each row shows the unit price from dupOrderItemPrice next to
 * itemPayableAmt, the whole-rupee customer price that CartItemActionListener stores for the line.
 * The adapter holds the caller's list itself, so changes to it need a notify call before they
 * show, and it has no listener, because rows take no action.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.CartProductOrder;

import java.util.ArrayList;

/**
 * The order lines of an order summary, read only: picture, name, quantity, unit price and the
 * line's customer price.
 */
public class CartProductAdapter extends RecyclerView.Adapter<CartProductAdapter.ProductViewHolder> {
    /**
     * The activity is used for Glide, so image loads stop with the activity's lifecycle.
     */
    public AppCompatActivity activity;
    public ArrayList<CartProductOrder> items;

    public CartProductAdapter(AppCompatActivity activity, ArrayList<CartProductOrder> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * An inner class like CartItemAdapter's, though nothing here reads the adapter's fields from
     * the holder.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        public ImageView productImage;
        public TextView productName, itemQty, productPrice, productTotal;

        public ProductViewHolder(View view) {
            super(view);
            productImage = view.findViewById(R.id.img_Product);
            productName = view.findViewById(R.id.tv_ProductName);
            itemQty = view.findViewById(R.id.tv_ItemQty);
            productPrice = view.findViewById(R.id.tv_ProductPrice);
            productTotal = view.findViewById(R.id.tv_ProductTotal);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        CartProductOrder item = items.get(position);
        holder.productName.setText(item.productName);
        holder.itemQty.setText("Qty: " + item.itemQuantity);
        // dupOrderItemPrice is shown as the server's text per unit, while CartItemAdapter
        // multiplies dupOrderItemPriceCopy by the quantity for its own price.
        holder.productPrice.setText("Price: ₹ " + item.dupOrderItemPrice);
        // The total is the customer price for the whole line, not the unit price times the
        // quantity, so it includes the margin.
        holder.productTotal.setText("Total: ₹ " + item.itemPayableAmt);
        // Loading by position on every bind replaces the picture a recycled row showed before.
        Glide.with(activity).load(item.productThumb).into(holder.productImage);
    }

    @Override
    public int getItemCount() {
        // The list must not be null, since this reads its size directly.
        return items.size();
    }
}
