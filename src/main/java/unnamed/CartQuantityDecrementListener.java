/*
 * Handles a tap on a cart row's decrease button. Unless the row's quantity is exactly 1, it lowers
 * the quantity in the activity's cart list at once, marks the pending request as a decrement,
 * shows the progress overlay and sends the new quantity to the server with an ApiCallback built on
 * the same item listener. Every activity field is reached by casting adapter.listener to
 * CartLoadCallback.ItemListener and going through outer.activity.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CartQuantityDecrementListener implements View.OnClickListener {
    public final CartAdapter adapter;

    /**
     * Row index bound when the listener is created; onClick uses it for both the cartItems lookups
     * and updatedPosition.
     */
    public final int position;

    public CartQuantityDecrementListener(CartAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        int pos = this.position;

        // Only a quantity of exactly 1 is refused, with a toast. Any other value is decremented
        // locally before the request is built, so params carry the new value: for example 3
        // becomes 2, and itemQty is sent as 2.
        if (((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.cartItems.get(pos).quantity != 1) {
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.canSubmit = true;
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.isIncrementRequest = false;
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.isDecrementRequest = true;
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.isDeleteRequest = false;
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.cartItems.get(pos).quantity--;
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.updatedPosition = pos;
            JSONObject params = new JSONObject();
            try {
                params.put("serviceNo", 9);
                params.put("cartItemId", ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.cartItems.get(pos).cartItemId);
                params.put("action", 1);
                params.put("itemQty", ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.cartItems.get(pos).quantity);
                params.put("version", NavigationHelper.getVersionCode(((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity));
            } catch (JSONException e) {
                // A JSONException is only printed; the request still goes out with whichever
                // fields were put before it.
                e.printStackTrace();
            }
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.relativeProgressLoadProduct.setBackgroundColor(((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.getResources().getColor(R.color.progressbgcolor));
            ((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity.progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity, "https://shop.example/admin/WebServices_V237.php", params, new ApiCallback(((CartLoadCallback.ItemListener) this.adapter.listener)));
        } else {
            Toast.makeText(((CartLoadCallback.ItemListener) this.adapter.listener).outer.activity, "Minimum 1 Quantity", Toast.LENGTH_LONG).show();
        }
        int quantity = this.adapter.items.get(pos).quantity;
        String.valueOf((int) Double.parseDouble(this.adapter.items.get(pos).productPrice.replaceAll(",", "")) * this.adapter.items.get(pos).quantity);
    }
}
