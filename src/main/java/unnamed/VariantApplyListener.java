/*
 * Handles the continue tap of the cart's size sheet. It closes the sheet, then sends a change
 * request only when the chosen size differs from the cart line's current size and the network
 * check passes; the progress overlay shows until the reply arrives. On a true status the reply
 * callback writes the new size into the cart item and refreshes the list; otherwise it toasts the
 * server's message if one is given.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CartDetailsActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * "Continue" of the cart's size sheet: the cart line at position changes to the selected size
 * (service 9, action 2 with the size's attributeTermId); the row shows it once the server agrees.
 */
public class VariantApplyListener implements View.OnClickListener {
    /**
     * Reaches the cart screen through listener.outer.activity; position indexes
     * activity.cartItems.
     */
    public final CartLoadCallback.ItemListener listener;
    public final int position;

    public VariantApplyListener(CartLoadCallback.ItemListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final CartDetailsActivity activity = listener.outer.activity;
        // The sheet is dismissed before any check, so it closes even when no request goes out.
        activity.variantSizeDialog.dismiss();
        final CartProductDetail item = activity.cartItems.get(position);
        // VariantSelectListener updates selectedSizeIndex each time an in-stock size is tapped.
        final VariantItem size = activity.variantItems.get(activity.selectedSizeIndex);
        // If the size is unchanged or the network check fails, nothing is sent and the cart line
        // stays as it is.
        if (size.attributeTermId == item.attributeTermId || !Utils.isNetworkAvailable(activity, true)) {
            return;
        }
        JSONObject params = new JSONObject();
        // A JSONException is only printed; the request still goes out with whatever keys were put
        // before it.
        try {
            params.put("serviceNo", 9);
            params.put("cartItemId", item.cartItemId);
            params.put("action", 2);
            // The current quantity is sent along, so only the size changes.
            params.put("itemQty", item.quantity);
            params.put("attributeTermId", size.attributeTermId);
            params.put("version", NavigationHelper.getVersionCode(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        activity.relativeProgressLoadProduct.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
        activity.progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(activity, "https://shop.example/admin/WebServices_V237.php", params, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                activity.progressLayout.setVisibility(View.GONE);
                ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
                // Only a true status changes local data; the writes go to the item and size
                // objects captured before the request was sent.
                if (serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status)) {
                    item.attributeTermId = size.attributeTermId;
                    item.attributeValue = size.name;
                    activity.cartController.notifyDataSetChanged();
                } else if (serviceResponse != null && serviceResponse.message != null) {
                    Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String error) {
                // On error the overlay is hidden, and the cart line keeps its old size.
                activity.progressLayout.setVisibility(View.GONE);
            }
        });
    }
}
