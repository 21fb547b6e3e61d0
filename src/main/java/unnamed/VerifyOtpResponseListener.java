package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.activity.LoginGetPermissionActivity;
import com.alnovik.resellapp.activity.VerifyOTPActivity;
import com.alnovik.resellapp.utils.Utils;

/**
 * Answer of the OTP check (service 35): a right OTP stores the user's id ("Userid", which marks
 * the login) and cart count, then a new user goes on to the permission screen and a returning
 * user to the main screen. A wrong or stale OTP keeps the screen open with the server's message.
 */
public class VerifyOtpResponseListener implements ResponseCallback {

    public final VerifyOTPActivity activity;

    public VerifyOtpResponseListener(VerifyOTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("verifyOtp: ", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        if (serviceResponse.status != null && serviceResponse.status
                && serviceResponse.users != null && !serviceResponse.users.isEmpty()) {
            UserDetail user = serviceResponse.users.get(0);
            Utils.saveIntPreference(activity, "Userid", user.userId);
            Utils.saveIntPreference(activity, "cartItem", user.cartItem);
            Intent intent;
            if (activity.newUser) {
                intent = new Intent(activity, LoginGetPermissionActivity.class);
            } else {
                intent = new Intent(activity, MainActivity.class);
                intent.putExtra("isUpdateAvailable", false);
            }
            activity.startActivity(intent);
            activity.finish();
        } else if (serviceResponse.message != null) {
            Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
