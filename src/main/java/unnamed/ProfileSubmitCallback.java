package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;

/**
 * Answer of service 24 (profile saved). On success the screen closes: to the main screen when it
 * was opened right after login, else back. A refused save shows the server's message.
 */
public class ProfileSubmitCallback implements ResponseCallback {

    public final EditProfileSubmitActivity activity;

    public ProfileSubmitCallback(EditProfileSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("objUserProfile", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        boolean saved = serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status);
        String message = serviceResponse == null || serviceResponse.message == null || serviceResponse.message.isEmpty()
                ? (saved ? "Profile Updated" : "Profile Not Updated") : serviceResponse.message;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (!saved) {
            return;
        }
        if (activity.fromLogin) {
            activity.startActivity(new Intent(activity, MainActivity.class));
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
