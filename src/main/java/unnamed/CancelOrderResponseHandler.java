/*
 * Handles the reply to a request for cancellation reasons, then drives the cancel flow of a
 * CancelOrderActivity by writing to its public fields. onSuccess parses the JSON with Gson, shows
 * the order date and id, and when reasons exist builds the reason list and a cancel button
 * handler. Selecting a reason stores it in the activity and enables the button. The button checks
 * the input and the network, then posts a cancel request whose reply goes to
 * CancelOrderResultHandler. Both outcomes hide the progress layout.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.CancelOrderActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CancelOrderResponseHandler implements ResponseCallback{

    public final CancelOrderActivity activity;

    public CancelOrderResponseHandler(CancelOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // Handed to the ReasonAdapter so each selection is written back into the activity.
        ReasonAdapter.OnReasonSelectedListener listener;

        response.toString();
        // Any failure here, including a null reasons list, is printed and reported with a toast.
        try {
            Gson gsonHelper = new Gson();
            ServiceResponse serviceResponse = gsonHelper.fromJson(response, ServiceResponse.class);
            // cancelReasons is used as a list of strings; its indexes match the selection index
            // the adapter reports.
            activity.reasons = serviceResponse.cancelReasons;
            activity.dateTextView.setText(activity.orderDate);
            activity.orderIdTextView.setText("#" + activity.orderId);

            // With no reasons the card keeps its current visibility and the cancel button gets no
            // click handler.
            if(activity.reasons.size() != 0) {
                activity.reasonCardLayout.setVisibility(View.VISIBLE);
                listener = new ReasonAdapter.OnReasonSelectedListener() {
                    @Override
                    public void onReasonSelected(int index) {
                        activity.selectedReason = index;
                        // An index of -1 or less means no selection: the button is disabled and
                        // greyed, while cancelReason keeps its last value.
                        if(index > -1) {
                            activity.cancelReason = activity.reasons.get(index);
                            activity.cancelButton.setEnabled(true);
                            activity.cancelButton.setCardBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                        }
                        else {
                            activity.cancelButton.setEnabled(false);
                            activity.cancelButton.setCardBackgroundColor(ContextCompat.getColor(activity,R.color.gray));
                        }
                        // Redraws the list so the selected row's look follows selectedReason.
                        activity.reasonAdapter.notifyDataSetChanged();
                    }
                };
                activity.reasonAdapter = new ReasonAdapter(activity, activity.reasons, listener);
                activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
                activity.reasonList.setLayoutManager(activity.layoutManager);
                activity.reasonList.setAdapter(activity.reasonAdapter);

                activity.cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at click time, so the latest typed text is sent.
                        activity.cancelRemark = activity.messageEdit.getText().toString();
                        // No reason picked yet (empty) gives a toast.
                        if(activity.cancelReason != null && activity.cancelReason.equals("")) {
                            Toast toast = Toast.makeText(activity, "Please Select Reason", Toast.LENGTH_SHORT);
                            toast.show();
                        }
                        else {
                            if(activity.cancelReason != null) {
                                // Choosing "Other" requires text in messageEdit; otherwise a toast
                                // shows and nothing is sent.
                                if(activity.cancelReason.equals("Other")) {
                                    String enteredText = activity.messageEdit.getText().toString();
                                    if(enteredText.equals("")) {
                                        Toast toast = Toast.makeText(activity, "Please Enter Reason", Toast.LENGTH_SHORT);
                                        toast.show();
                                        return;
                                    }
                                }

                                // Example: reason "Damaged" with remark "box torn" gives
                                // "Damaged\nbox torn"; an empty remark leaves a trailing newline.
                                String returnReason = activity.cancelReason + "\n" + activity.cancelRemark;
                                boolean cierto = Utils.isNetworkAvailable(activity, false);
                                // When offline, the empty layout is shown with a retry label and
                                // the form is hidden; no request is made.
                                if(!cierto) {
                                    activity.emptyLayout.setVisibility(View.VISIBLE);
                                    activity.emptyText.setText("No Internet");
                                    activity.retryButton.setText("Retry");
                                    activity.emptyImage.setImageResource(R.drawable.img_no_internet);
                                    activity.scrollView.setVisibility(View.INVISIBLE);
                                    return;
                                }

                                JSONObject object = new JSONObject();
                                // A JSONException is printed and the request still goes out with
                                // the fields put before it.
                                try {
                                    object.put("serviceNo", 21);
                                    object.put("userId", activity.userId);
                                    object.put("shiprocketOrderId", activity.shiprocketOrderId);
                                    object.put("orderId", activity.orderId);
                                    object.put("returnReason", returnReason);
                                    object.toString();
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }
                                // Shown over the form while the request runs; the result handler
                                // gets the reply.
                                activity.progressLayout.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
                                activity.progressLayout.setVisibility(View.VISIBLE);
                                ApiRequestHelper.sendRequest(activity, "https://shop.example/admin/WebServices_V237.php", object, new CancelOrderResultHandler(activity));
                                // Undoes the offline layout that a previous click may have shown.
                                activity.emptyLayout.setVisibility(View.GONE);
                                activity.scrollView.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
        // Runs after the try block, so the progress layout is hidden whether parsing succeeded or
        // failed.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError (String error) {
        // The error text is not shown to the user.
        activity.progressLayout.setVisibility(View.GONE);
        error.toString();
    }
}
