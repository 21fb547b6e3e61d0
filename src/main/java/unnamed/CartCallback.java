/*
 * Handles the server reply to an add-to-cart request for the catalog detail screen. It parses the
 * JSON reply, shows its message, and on a true status marks the selected variant as in the cart.
 * It then bumps and saves the cart count and updates the badge. Both the success and the error
 * path hide the progress layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.CatelogDetailActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

public class CartCallback implements ResponseCallback {

    public final CatelogDetailActivity activity;

    public CartCallback(CatelogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CatelogDetailActivity.getLogTag();
        response.toString();

        Gson gsonHelper = new Gson();
        // If parsing yields null, the next line throws before the progress layout is hidden.
        ServiceResponse jsonResponse = gsonHelper.fromJson(response, ServiceResponse.class);

        String msg = jsonResponse.message;
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        try {
            boolean status = jsonResponse.status;
            if (status) {
                // Only the variant at selectedVariantIndex is flagged, so that index must still
                // point into variantItems when the reply arrives.
                activity.variantItems.get(activity.selectedVariantIndex).productInCart = true;
                activity.cartManager.notifyDataSetChanged();

                activity.cartCount = activity.cartCount + 1;
                // The new count is stored under "cartItem" so it is still there after the screen
                // is rebuilt.
                Utils.saveIntPreference(activity, "cartItem", activity.cartCount);

                if (activity.cartCount == 0) {
                    activity.cartBadgeText.setVisibility(View.GONE);

                } else {
                    // show cart item count
                    activity.cartBadgeText.setVisibility(View.VISIBLE);
                    activity.cartBadgeText.setText(String.valueOf(activity.cartCount));

                }
            }
        } catch (Exception ignored) {
        }

        activity.progressLayout.setVisibility(View.GONE);

    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
