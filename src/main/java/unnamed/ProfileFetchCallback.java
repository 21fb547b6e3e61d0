package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;
import com.alnovik.resellapp.activity.EditProfileSubmitActivity;

import java.util.ArrayList;

/**
 * Answer of service 23 for the profile form: fills the fields from the first "UserProfileService"
 * entry and keeps the list as the screen's contacts (its mobile number is sent back on submit).
 */
public class ProfileFetchCallback implements ResponseCallback {

    public final EditProfileSubmitActivity activity;

    public ProfileFetchCallback(EditProfileSubmitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("UserProfileService", response, ServiceResponse.class);
        try {
            ArrayList<UserProfileDetail> profiles = serviceResponse.userProfiles;
            activity.contacts = profiles;
            UserProfileDetail profile = profiles.get(0);
            activity.fullNameField.setText(profile.fullName);
            activity.emailField.setText(profile.emailAddress);
            activity.mobileField.setText(profile.mobileNo);
            activity.dobField.setText(toDisplayDate(profile.dateOfBirth));
            // 1 is Female and 2 is Male, the values the dropdown sets.
            if (profile.gender == 1 || profile.gender == 2) {
                activity.gender = profile.gender;
                activity.genderField.setText(activity.genderOptions[profile.gender == 2 ? 0 : 1], false);
            }
            // A referral code already applied is kept and sent again; it can't be changed here.
            if (profile.referralCode != null && !profile.referralCode.isEmpty()) {
                activity.referralCode = profile.referralCode;
                activity.referralLayout.setVisibility(View.GONE);
            } else {
                activity.referralLayout.setVisibility(View.VISIBLE);
            }
            if (profile.profilePic != null && !profile.profilePic.isEmpty()) {
                Glide.with(activity).load(profile.profilePic).placeholder(R.drawable.user_avatar)
                        .into(activity.profileImage);
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Could not load the profile", Toast.LENGTH_SHORT).show();
        }
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }

    /**
     * The server keeps the date as the form sends it ("yyyy-M-d"); the form shows "dd-MM-yyyy".
     */
    public static String toDisplayDate(String date) {
        if (date == null || date.isEmpty()) {
            return "";
        }
        String[] parts = date.split("-");
        if (parts.length != 3) {
            return "";
        }
        try {
            return String.format(java.util.Locale.US, "%02d-%02d-%04d", Integer.parseInt(parts[2].trim()),
                    Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[0].trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }
}
