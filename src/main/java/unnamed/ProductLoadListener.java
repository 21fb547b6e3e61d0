/*
 * Parses the profile answer for CartOrderConfirmationActivity and writes the first profile's full
 * name and mobile number into the sender fields. A null answer or an empty profile list leaves
 * those fields as they were. The progress indicator is hidden on success and on error alike.
 */
package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.CartOrderConfirmationActivity;
import com.google.gson.Gson;

/**
 * Answer of service 23 for the order summary: the reseller's own name and mobile number are shown
 * as the sender of the order.
 */
public class ProductLoadListener implements ResponseCallback {
    public final CartOrderConfirmationActivity activity;

    public ProductLoadListener(CartOrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CartOrderConfirmationActivity.getLogTag();
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse != null && serviceResponse.userProfiles != null && !serviceResponse.userProfiles.isEmpty()) {
            UserProfileDetail profile = serviceResponse.userProfiles.get(0);
            activity.tvSenderName.setText(profile.fullName);
            activity.tvSenderMobile.setText(profile.mobileNo);
        }
        // This sits outside the if, so the spinner goes away even when no profile came back.
        activity.progressLoadProduct.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLoadProduct.setVisibility(View.GONE);
    }
}
