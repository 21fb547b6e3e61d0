package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.CancelOrderActivity;
import com.google.gson.Gson;

/**
 * Answer of the cancel request (service 21): a cancelled order closes the screen and reports the
 * cancellation to the order detail.
 */
public class CancelOrderResultHandler implements ResponseCallback {

    public final CancelOrderActivity activity;

    public CancelOrderResultHandler(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.progressLayout.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse.message != null) {
            Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_SHORT).show();
        }
        if (Boolean.TRUE.equals(serviceResponse.status)) {
            // onBackPressed returns the result only when cancelled is set.
            activity.cancelled = true;
            activity.onBackPressed();
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
