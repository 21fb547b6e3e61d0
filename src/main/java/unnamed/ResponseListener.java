/*
 * Sets up ReturnOrderActivity once its return reasons arrive. Gson reads the reply, and the
 * reasons from cancelReasons plus the order date and id are shown. Only when there are reasons are
 * the reason card, a ReasonAdapter with a selection listener and the submit button's click handler
 * installed. The selection listener stores the chosen index and text on the activity and enables
 * or greys the button. The click handler checks for a reason, for a remark when the reason is
 * Other, and for the network, then passes the combined text to submitReturnRequest.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.ReturnOrderActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

/**
 * Handles the return reasons (service 34) of the return screen: fills the order header, builds the
 * reason list and wires the submit button to the return request.
 */
public class ResponseListener implements ResponseCallback {

    public final ReturnOrderActivity activity;

    public ResponseListener(ReturnOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
            // A null reply or a null list makes this line or the size check throw. That lands in
            // the catch, which shows the generic toast.
            activity.reasonArrayList = serviceResponse.cancelReasons;
            activity.dateText.setText(activity.OrderDate);
            activity.orderIdText.setText("#" + activity.orderId);

            // With an empty list the card stays as it was, and the button gets no click handler
            // from here.
            if (activity.reasonArrayList.size() != 0) {
                activity.reasonCardFrame.setVisibility(View.VISIBLE);
                activity.returnReasonAdapter = new ReasonAdapter(activity, activity.reasonArrayList,
                        new ReasonAdapter.OnReasonSelectedListener() {
                            @Override
                            public void onReasonSelected(int index) {
                                activity.selectedPositon = index;
                                // A negative index means the choice was cleared: the button is
                                // disabled and greyed, but selectedReason keeps its last text.
                                if (index > -1) {
                                    activity.selectedReason = activity.reasonArrayList.get(index);
                                    activity.btnCancel.setEnabled(true);
                                    activity.btnCancel.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                                } else {
                                    activity.btnCancel.setEnabled(false);
                                    activity.btnCancel.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.gray));
                                }
                                // Rebinds every row, so each one reads selectedItem again for its
                                // check mark.
                                activity.returnReasonAdapter.notifyDataSetChanged();
                            }
                        });
                activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                activity.reasonRecyclerView.setLayoutManager(activity.layoutManager);
                activity.reasonRecyclerView.setAdapter(activity.returnReasonAdapter);

                activity.btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String remark = activity.etMessage.getText().toString();
                        // Checked again on click, because the selection listener may never have
                        // run and selectedReason may still be unset.
                        if (activity.selectedReason == null || activity.selectedReason.equals("")) {
                            Toast.makeText(activity, "Please Select Reason", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // "Other" needs a remark that says what the reason is.
                        if (activity.selectedReason.equals("Other") && remark.equals("")) {
                            Toast.makeText(activity, "Please Enter Reason", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // When Utils.isNetworkAvailable, called here with true, returns false,
                        // nothing is sent.
                        if (!Utils.isNetworkAvailable(activity, true)) {
                            return;
                        }
                        // Worked example: reason Damaged with remark torn box gives Damaged, a
                        // newline, then torn box. An empty remark leaves the reason followed by a
                        // bare newline.
                        activity.returnReason = activity.selectedReason + "\n" + remark;
                        activity.submitReturnRequest();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        // Runs after the try, so the progress layout also goes away when parsing fails.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
