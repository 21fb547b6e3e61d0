package unnamed;

import com.alnovik.resellapp.activity.LoginActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Keeps the push token fetched on the login screen under "device_token", where the OTP check
 * (service 35) reads it.
 */
public class TokenListener implements OnCompleteListener<InstanceIdResult> {

    public final LoginActivity activity;

    public TokenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<InstanceIdResult> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            LoginActivity.getTag();
            return;
        }
        Utils.setStringPreference(activity, "device_token", task.getResult().getToken());
    }
}
