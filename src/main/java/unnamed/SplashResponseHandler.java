/*
 * Routes the splash screen from a server response. A true status first checks the activity's
 * maintenance flag, then stores the first user's cart count and wallet balance. When the stored
 * user id matches, it shows a forced update dialog or opens either a target chosen by
 * collectionTarget or the main screen. A false status sends users who may log in to onboarding and
 * shows everyone else a verification-failure dialog with a contact option.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.SplashActivity;
import com.alnovik.resellapp.activity.OnBoardingActivity;
import com.alnovik.resellapp.activity.UnderMaintenanceActivity;
import com.alnovik.resellapp.utils.Utils;

public class SplashResponseHandler implements ResponseCallback {

    public final SplashActivity activity;

    public SplashResponseHandler(SplashActivity activity) {
        this.activity = activity;

    }



    @Override
    public void onSuccess(String response) {
        String tag = activity.logTag;
        ServiceResponse allCategoryModel = (ServiceResponse) JsonUtils.fromJson(response, response, ServiceResponse.class);
        if (allCategoryModel.status) {
            // This flag is read from the activity, not the response, and is checked before users
            // is touched.
            if (activity.underMaintenanceFlag) {
                Intent intent = new Intent(activity, UnderMaintenanceActivity.class);
                intent.putExtra("message", activity.underMaintenanceMessage);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Reads users.get(0) without a size check, so a true status with no users throws.
                Utils.saveIntPreference(activity, "cartItem", allCategoryModel.users.get(0).cartItem);
                Utils.setStringPreference(activity, "walletBalance", allCategoryModel.users.get(0).walletBalance);
                String tag1 = activity.logTag;
                int id = allCategoryModel.users.get(0).userId;
                // When the ids differ, nothing further happens and the splash stays open.
                if (activity.userId == allCategoryModel.users.get(0).userId) {
                    if (activity.maintenanceFlag) {
                        // Not cancelable, so the only way out is the Update button.
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setCancelable(false);
                        builder.setMessage("You need to Update Latest Version");

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String tag = activity.logTag;
                                String url = "market://details?id=";
                                // Builds a store link from the running package name.
                                Uri uri = Uri.parse(url + activity.getPackageName());
                                Intent i = new Intent(Intent.ACTION_VIEW, uri);
                                // If no app handles the store link, a toast is shown instead; the
                                // activity finishes in either case.
                                try {
                                    activity.startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    Toast.makeText(activity, " unable to find market app", Toast.LENGTH_LONG).show();
                                }
                                activity.finish();
                            }
                        };
                        builder.setPositiveButton("Update", listener);
                        builder.create().show();
                    } else {

                        String value = String.valueOf(activity.collectionType);
                        int notifyType = activity.collectionTarget;
                        // Targets 0 and 3 go to MainActivity; any other value, say 2, goes through
                        // NavigationHelper.openTarget with collectionType as text.
                        if (notifyType != 0 && notifyType != 3) {
                            NavigationHelper.openTarget(activity, value, activity.notifyUrlId, activity.title, activity.notifyTitle, activity.parentCatId, false, 1, true);
                        } else {
                            Intent intent = new Intent(activity, MainActivity.class);
                            // Passes the activity's update and rating flags on to the main screen.
                            intent.putExtra("isUpdateAvailable", activity.forceUpdateFlag);
                            intent.putExtra("isFromRating", activity.isOrderSuccess);
                            activity.startActivity(intent);
                            activity.finish();
                        }
                    }
                }
            }
        } else {
            // Users refused by status but allowed to log in restart at onboarding with their
            // referral code.
            if (allCategoryModel.canLogin == true) {
                Intent intent = new Intent(activity, OnBoardingActivity.class);
                intent.putExtra("referral", activity.referralCode);
                activity.startActivity(intent);
                activity.finish();
            } else {
                // Non-cancelable dialog; its button opens a mail composer addressed to support and
                // then finishes the activity.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setTitle("User Verification Failed");
                builder.setMessage("Your verification as a user has failed and you can't access the app. For any further queries, contect to our support team.");
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tag = activity.logTag;
                        String[] TO = {"help@support.example"};
                        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                        // A mailto: URI with ACTION_SENDTO limits the choice to mail apps; the
                        // recipient goes in EXTRA_EMAIL.
                        emailIntent.setData(Uri.parse("mailto:"));
                        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                        try {
                            activity.startActivity(emailIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Unable to find mail app", Toast.LENGTH_LONG).show();
                        }
                        activity.finish();
                    }
                };
                builder.setPositiveButton("Contact Us", listener);
                builder.create().show();
                // The toast appears alongside the dialog, not after it is dismissed.
                Toast.makeText(activity, "Your Account is Deactivate.", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Failures close the splash screen; ApiRequestHelper has already shown its error toast.
     */
    @Override
    public void onError(String message) {
        activity.finish();
    }
}
