package unnamed;

import com.alnovik.resellapp.activity.VerifyOTPActivity;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The SMS retriever started for VerifyOTPActivity; the OTP SMS now arrives as a broadcast.
 */
public class OtpStartSuccessListener implements OnSuccessListener<Void> {

    public OtpStartSuccessListener(VerifyOTPActivity activity) {
    }

    @Override
    public void onSuccess(Void result) {
        VerifyOTPActivity.getTagName();
    }
}
