/*
 * Handles the reply to a referral code the user entered. Hides the progress overlay, shows a
 * message, and on success clears the input and fetches the referral info again.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.ReferAndEarnActivity;

/**
 * Answer of service 19 (a friend's referral code entered). The server's message is shown; an
 * accepted code reloads the page so its totals follow.
 */
public class AddReferralListener implements ResponseCallback {

    public final ReferAndEarnActivity activity;

    public AddReferralListener(ReferAndEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("referralCode", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        // A missing reply or a null status counts as rejected.
        boolean added = serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status);
        // The server's message is preferred; when it is missing or empty, the text depends on the
        // outcome, for example "Invalid Referral Code" for a rejected code.
        String message = serviceResponse == null || serviceResponse.message == null || serviceResponse.message.isEmpty()
                ? (added ? "Referral Code Added" : "Invalid Referral Code") : serviceResponse.message;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (added) {
            activity.referralCodeInput.setText("");
            activity.fetchReferralInfo(activity);
        }
    }

    @Override
    public void onError(String error) {
        // On error only the overlay is hidden; the user gets no message.
        activity.progressLayout.setVisibility(View.GONE);
    }
}
