/*
 * Handles the reply to the saved-bank-account request on the selection screen. It parses the JSON
 * and hides the progress view. It then either fills the holder name, account number, IFSC code and
 * proof image from the first saved account, or replaces the screen with the add form in non-edit
 * mode, passing on the same "isFrom" source. An error reply only hides the progress view.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.R;
import com.bumptech.glide.Glide;
import com.alnovik.resellapp.activity.AddBankDetailsActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;
import com.alnovik.resellapp.model.UserBankProfileDetail;

import java.util.ArrayList;

/**
 * Answer of service 26: shows the saved account ("UserBankProfileService", first entry). With no
 * saved account the add form opens instead, as when the request can't be sent.
 */
public class BankDetailsResponseListener implements ResponseCallback {

    public final SelectBankDetailActivity activity;

    public BankDetailsResponseListener(SelectBankDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson(SelectBankDetailActivity.getTag(), response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        ArrayList<UserBankProfileDetail> details = serviceResponse == null ? null : serviceResponse.userBankProfiles;
        // A reply that fails to parse and a reply with an empty list take the same path, so both
        // lead to the add form.
        if (details == null || details.isEmpty()) {
            Intent intent = new Intent(activity, AddBankDetailsActivity.class);
            intent.putExtra("isEditMode", false);
            intent.putExtra("isFrom", activity.fromSource);
            activity.startActivity(intent);
            activity.finish();
            return;
        }
        // The whole list is kept on the activity even though only entry 0 is shown.
        activity.bankDetails = details;
        UserBankProfileDetail detail = details.get(0);
        activity.holderNameText.setText(detail.accountName);
        activity.accountNoText.setText(detail.accountNo);
        activity.ifscCodeText.setText(detail.ifscCode);
        // The proof area is shown only for a non-empty image URL, and Glide shows the avatar
        // drawable until the image loads. Otherwise the area is hidden, so a previous image does
        // not stay visible.
        if (detail.bankProofImg != null && !detail.bankProofImg.isEmpty()) {
            activity.proofLayout.setVisibility(View.VISIBLE);
            Glide.with(activity).load(detail.bankProofImg).placeholder(R.drawable.user_avatar)
                    .into(activity.bankPhotoImage);
        } else {
            activity.proofLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
