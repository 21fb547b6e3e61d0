package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.AddBankDetailsActivity;
import com.alnovik.resellapp.activity.SelectBankDetailActivity;

/**
 * Answer of service 25 (bank account saved). On success the saved account is shown on the bank
 * detail screen, which takes over this screen's "isFrom"; a refused save shows the server's
 * message and keeps the form.
 */
public class BankDetailSubmitCallback implements ResponseCallback {

    public final AddBankDetailsActivity activity;

    public BankDetailSubmitCallback(AddBankDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        ServiceResponse serviceResponse = JsonUtils.fromJson("objBankDetails", response, ServiceResponse.class);
        activity.progressLayout.setVisibility(View.GONE);
        boolean saved = serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status);
        String message = serviceResponse == null || serviceResponse.message == null || serviceResponse.message.isEmpty()
                ? (saved ? "Bank Detail Saved" : "Bank Detail Not Saved") : serviceResponse.message;
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        if (saved) {
            Intent intent = new Intent(activity, SelectBankDetailActivity.class);
            intent.putExtra("isFrom", activity.sourceFrom);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
