/*
 * Parses an address-list JSON response and opens the next checkout screen from
 * CartOrderCustomerMarginActivity. If saved addresses exist, it opens the address selection
 * screen; if not, it opens the add-address screen. Both intents carry the same four extras taken
 * from the activity. The progress indicator is hidden on error and also after success, even when
 * parsing fails.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.AddDeliveryAddressActivity;
import com.alnovik.resellapp.activity.CartOrderCustomerMarginActivity;
import com.alnovik.resellapp.activity.SelectDeliveryAddressActivity;
import com.alnovik.resellapp.model.AddressListDetail;
import com.google.gson.Gson;

import java.util.ArrayList;

public class AddressListResponseHandler implements ResponseCallback {
    public final CartOrderCustomerMarginActivity activity;

    public AddressListResponseHandler(CartOrderCustomerMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String json) {
        activity.progressLoadProduct.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String json) {
        CartOrderCustomerMarginActivity.getLogTag();
        json.toString();

        try {
            Gson gsonHelper = new Gson();
            // Gson maps the JSON onto ServiceResponse; malformed JSON throws here and the catch
            // below skips navigation entirely.
            ServiceResponse response = gsonHelper.fromJson(json, ServiceResponse.class);
            ArrayList<AddressListDetail> addressLists = response.addressLists;

            // If the JSON has no address list, addressLists is null and size() throws, so no
            // screen opens.
            int checkAdd = addressLists.size();
            Intent intent = null;
            // For example, two saved addresses open SelectDeliveryAddressActivity, while zero open
            // AddDeliveryAddressActivity, which still receives the empty list.
            if (checkAdd > 0) {
                intent = new Intent(activity, SelectDeliveryAddressActivity.class);
                intent.putExtra("addressList", addressLists);
                intent.putExtra("itemThumb", activity.itemThumbs);
                intent.putExtra("orderDetail", activity.orderDetails);
                intent.putExtra("onlinePaymentType", activity.onlinePaymentType);
            } else {
                intent = new Intent(activity, AddDeliveryAddressActivity.class);
                intent.putExtra("addressList", addressLists);
                intent.putExtra("itemThumb", activity.itemThumbs);
                intent.putExtra("orderDetail", activity.orderDetails);
                intent.putExtra("onlinePaymentType", activity.onlinePaymentType);
            }
            activity.startActivity(intent);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the catch so the spinner is hidden whether or not parsing and navigation
        // succeeded.
        activity.progressLoadProduct.setVisibility(View.GONE);
    }
}
