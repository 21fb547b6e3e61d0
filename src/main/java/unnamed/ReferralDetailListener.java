/*
 * Fills ReferAndEarnActivity from the reply, which JsonUtils reads with the key
 * ReferAndEarnPageService. The first page entry sets the code, the texts and the total, earned and
 * pending amounts, and the two amounts are also kept as activity fields. The refUsers list feeds a
 * new ReferralListAdapter in a vertical list. The progress layout is hidden after a reply is
 * handled and on error alike.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.activity.ReferAndEarnActivity;

import java.util.ArrayList;

/**
 * Answer of service 18 for the refer-and-earn screen: the user's own code, texts and totals
 * ("ReferAndEarnPageService", first entry) and the friends who joined with it ("refUserList").
 */
public class ReferralDetailListener implements ResponseCallback {

    public final ReferAndEarnActivity activity;

    public ReferralDetailListener(ReferAndEarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("ReferAndEarnPageService", response, ServiceResponse.class);
        // Any exception, such as a null answer, an empty page list or a missing view, stops the
        // filling at that step. Fields already set keep their values, and the exception is only
        // printed.
        try {
            activity.referralItems = serviceResponse.referAndEarnPages;
            ReferAndEarnPageDetail page = activity.referralItems.get(0);
            activity.referralCodeText.setText(page.referralCode);
            activity.earnUpToText.setText("\u20b9" + page.earnUpToAmount);
            activity.firstDescText.setText(page.firstDescLine);
            activity.secondDescText.setText(page.secondDescLine);
            activity.termsText.setText(page.termsDesc);
            activity.termsUrlText.setText(page.termsUrl);
            activity.totalReferralText.setText(String.valueOf(page.totalReferral));
            activity.totalEarning = page.totalEarning;
            activity.pendingEarning = page.pendingEarning;
            activity.totalEarningText.setText("\u20b9" + page.totalEarning);
            activity.pendingEarningText.setText("\u20b9" + page.pendingEarning);

            // A missing friends list becomes an empty one, so the adapter's size call works and
            // the list simply shows no rows.
            ArrayList<ReferralUser> friends = serviceResponse.refUsers == null ? new ArrayList<>() : serviceResponse.refUsers;
            activity.referralAdapter = new ReferralListAdapter(activity, friends);
            activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
            activity.referralRecycler.setLayoutManager(activity.layoutManager);
            activity.referralRecycler.setAdapter(activity.referralAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Placed after the catch, so a failed fill still hides the progress layout.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
