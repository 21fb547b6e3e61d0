/*
 * Parses the OTP request answer for LoginActivity. When status is true, it opens VerifyOTPActivity
 * with the mobile number, the referral code and whether the user is new. It then finishes the
 * login screen, so Back does not return to it. Only the first user entry is read; without one, the
 * user counts as new. onError just hides the progress layout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.LoginActivity;
import com.alnovik.resellapp.activity.VerifyOTPActivity;

/**
 * Answer of the OTP request (service 6) sent from LoginActivity: on success the SMS retriever is
 * started and the OTP screen opens for the number; otherwise the server's message is shown.
 */
public class OtpResponseListener implements ResponseCallback {

    public final LoginActivity activity;

    public OtpResponseListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("sendOtp: ", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        // The null check comes before unboxing, because a status missing from the JSON stays null.
        if (serviceResponse.status != null && serviceResponse.status) {
            boolean newUser = true;
            if (serviceResponse.users != null && !serviceResponse.users.isEmpty()) {
                newUser = serviceResponse.users.get(0).newUser;
                // The first user's id is kept on the activity as text in pendingValue.
                activity.pendingValue = String.valueOf(serviceResponse.users.get(0).userId);
            }
            // requestHint runs on the activity before the intent is built and the activity
            // finishes.
            activity.requestHint();
            Intent intent = new Intent(activity, VerifyOTPActivity.class);
            intent.putExtra("mono", activity.mobileNumber);
            intent.putExtra("referral", activity.referralCode);
            intent.putExtra("isNewUser", newUser);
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
