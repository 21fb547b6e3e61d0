/*
 * Handles a tap on a cart row's remove control by marking a pending removal on the cart screen,
 * building a JSON request for that row's cart item with item quantity zero, showing the progress
 * overlay and sending the request with a RemoveCartItemCallback. The row position is fixed when
 * the listener is built and indexes the activity's cart list at click time.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CartRemoveClickListener implements View.OnClickListener {
        public final CartAdapter owner;
        public final CartAdapter.CartViewHolder item;
        public final int position;

        public CartRemoveClickListener(CartAdapter owner, CartAdapter.CartViewHolder item, int position) {
            this.owner = owner;
            this.item = item;
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            owner.header = this.item.itemQty;
            owner.items.size();

            // The cast assumes the adapter's listener is the cart screen's row listener; any other
            // type throws ClassCastException.
            CartLoadCallback.ItemListener listener = (CartLoadCallback.ItemListener) owner.listener;

            // Remove the cart item at this position
            CartDetailsActivity activity = listener.outer.activity;
            // The pending flag and position are stored on the activity before the request is sent,
            // so they are already set when any response can arrive.
            activity.pendingRemoval = true;
            activity.pendingRemovalPosition = position;
            JSONObject json = new JSONObject();

            try {
                json.put("serviceNo", 9);
                json.put("cartItemId", listener.outer.activity.cartItems.get(position).cartItemId);
                json.put("action", 0);
                json.put("itemQty", 0);
                json.put("version", NavigationHelper.getVersionCode(listener.outer.activity));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            activity.relativeProgressLoadProduct.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
            listener.outer.activity.progressLayout.setVisibility(View.VISIBLE);

            ApiRequestHelper.sendRequest(activity, "https://shop.example/admin/WebServices_V237.php", json, new RemoveCartItemCallback(listener));
        }
    }
