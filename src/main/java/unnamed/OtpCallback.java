package unnamed;

import android.view.View;

import com.alnovik.resellapp.activity.VerifyOTPActivity;

public class OtpCallback implements ResponseCallback {

    public final VerifyOTPActivity activity;

    public OtpCallback(VerifyOTPActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onSuccess(String response) {
        VerifyOTPActivity.getTagName();
        // The same GsonHelper parse as in the other callbacks, but this one reads status and
        // users.
        response.toString();
        // Handle the response here
        GsonHelper gsonHelper = new GsonHelper();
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
            PendingTask<Void> task = new OtpClient(activity).start();
            OtpStartSuccessListener successListener = new OtpStartSuccessListener(activity);
            // The cast holds only if start returns a PendingTaskImpl. Otherwise it throws
            // ClassCastException.
            PendingTaskImpl<Void> taskImpl = (PendingTaskImpl<Void>) task;
            // Both listeners are posted on TaskRunners.mainThread, since they are given the
            // activity.
            taskImpl.addSuccessListener(TaskRunners.mainThread, successListener);
            OtpStartFailureListener failureListener = new OtpStartFailureListener(activity);
            taskImpl.addFailureListener(TaskRunners.mainThread, failureListener);
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // An error only hides the progress layout. No message is shown here.
        activity.progressLayout.setVisibility(View.GONE);
    }

}
