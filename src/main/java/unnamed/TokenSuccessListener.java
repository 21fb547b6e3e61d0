package unnamed;

import com.alnovik.resellapp.SplashActivity;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Continues a logged-in start once the push token is known: the token is kept on the splash
 * screen and the device details are sent with it (service 10).
 */
public class TokenSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<InstanceIdResult> {

    public final SplashActivity activity;

    public TokenSuccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        activity.token = result.getToken();
        SplashActivity.sendDeviceDetails(activity);
    }
}
