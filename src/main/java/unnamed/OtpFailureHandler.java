/*
 * Failure listener that ignores the exception and only calls VerifyOTPActivity.getTagName(); the
 * activity passed in is not kept.
 */
package unnamed;

import com.alnovik.resellapp.activity.VerifyOTPActivity;
import com.google.android.gms.tasks.OnFailureListener;

public class OtpFailureHandler implements OnFailureListener {

    public OtpFailureHandler(VerifyOTPActivity activity) {
    }


    @Override
    public void onFailure(Exception e) {
        VerifyOTPActivity.getTagName();
    }
}
