/*
 * Handles the reply to the order-rating request of RatingOrderStustsActivity. Both onSuccess and
 * onError hide the progress view first. After that, a reply whose status is true hides the
 * feedback box, and any non-empty server message is shown as a toast whatever the status.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.RatingOrderStustsActivity;
import com.google.gson.Gson;

/**
 * Answer of service 38 (rate the order): a stored rating closes the rating box; either way the
 * server's message is shown.
 */
public class RatingResponseListener implements ResponseCallback {
    public final RatingOrderStustsActivity activity;

    public RatingResponseListener(RatingOrderStustsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.progress_LoadProduct.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        // A body that Gson reads as null, such as an empty string, stops here with the progress
        // view already hidden.
        if (serviceResponse == null) {
            return;
        }
        if (Boolean.TRUE.equals(serviceResponse.status)) {
            activity.ll_Give_Feedback.setVisibility(View.GONE);
        }
        if (serviceResponse.message != null && !serviceResponse.message.isEmpty()) {
            Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(String error) {
        activity.progress_LoadProduct.setVisibility(View.GONE);
    }
}
