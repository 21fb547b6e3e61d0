package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.VerifyOTPActivity;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;

public class OtpCallback implements ResponseCallback {

    public final VerifyOTPActivity activity;

    public OtpCallback(VerifyOTPActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(String response) {
        VerifyOTPActivity.getTagName();
        // The same Gson parse as in the other callbacks, but this one reads status and
        // users.
        response.toString();
        // Handle the response here
        Gson gsonHelper = new Gson();
        ServiceResponse jsonResponse = gsonHelper.fromJson(response, ServiceResponse.class);
        boolean status = jsonResponse.status;
        // Everything below runs only when status is true. The progress layout is hidden either
        // way.
        if (status) {
            activity.startCountdown(60);
            activity.resendLayout.setVisibility(View.GONE);
            activity.enterOtpLayout.setVisibility(View.VISIBLE);
            activity.counterText.setVisibility(View.VISIBLE);
            activity.verifyOtpLayout.setVisibility(View.VISIBLE);
            // Only the first entry of users is read.
            activity.newUser = jsonResponse.users.get(0).newUser;
            activity.pendingValue = String.valueOf(jsonResponse.users.get(0).userId);
            int userId = jsonResponse.users.get(0).userId;
            // Start the OTP client task and listen for its result on the main thread
            Task<Void> task = SmsRetriever.getClient(activity).startSmsRetriever();
            OtpStartSuccessListener successListener = new OtpStartSuccessListener(activity);
            // Both listeners are posted on the main thread, since they are given the activity.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
            OtpFailureHandler failureListener = new OtpFailureHandler(activity);
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // An error only hides the progress layout. No message is shown here.
        activity.progressLayout.setVisibility(View.GONE);
    }

}
