package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.AddDeliveryAddressActivity;
import com.alnovik.resellapp.activity.CartOrderConfirmationActivity;
import com.google.gson.Gson;

/**
 * Answer of the address save (service 46). A saved address becomes the order's delivery address
 * and the order goes on to CartOrderConfirmationActivity; a refusal shows the server's message.
 */
public class AddressSubmitResponseHandler implements ResponseCallback {
    public final AddDeliveryAddressActivity activity;

    public AddressSubmitResponseHandler(AddDeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        AddDeliveryAddressActivity.getTag();
        activity.progressLayout.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status)) {
            // An edited address keeps its id; a new one gets the id the server gave it.
            if (activity.editMode && activity.addressDetail != null) {
                activity.orderDetails.deliveryAddressId = String.valueOf(activity.addressDetail.addressId);
            } else if (serviceResponse.newAddressId != null) {
                activity.orderDetails.deliveryAddressId = String.valueOf(serviceResponse.newAddressId);
            }
            Intent intent = new Intent(activity, CartOrderConfirmationActivity.class);
            intent.putExtra("orderDetail", activity.orderDetails);
            intent.putExtra("itemThumb", activity.thumbs);
            intent.putExtra("onlinePaymentType", activity.onlinePaymentType);
            activity.startActivity(intent);
            activity.finish();
        } else if (serviceResponse != null) {
            Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
