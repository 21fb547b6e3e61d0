package unnamed;

import com.alnovik.resellapp.activity.VerifyOTPActivity;

public class OtpFailureHandler implements OnCanceledListener {

    public OtpFailureHandler(VerifyOTPActivity activity) {
    }


    /**
     * The exception is neither reported nor rethrown.
     */
    @Override
    public void onFailure(Exception e) {
        VerifyOTPActivity.getTagName();
    }
}
