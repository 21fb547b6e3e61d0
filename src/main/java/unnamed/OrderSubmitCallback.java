package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.CartOrderConfirmationActivity;
import com.alnovik.resellapp.activity.RatingOrderStustsActivity;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

/**
 * Answer of service 55 (place the order). The stored order gets the id the server gave it; an
 * order paid online (payment type 1, or 4 with wallet coins) then goes to the payment, any other
 * is done and shown on RatingOrderStustsActivity, as is a refused order.
 */
public class OrderSubmitCallback implements ResponseCallback {
    public final CartOrderConfirmationActivity activity;

    public OrderSubmitCallback(CartOrderConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CartOrderConfirmationActivity.getLogTag();
        activity.progressLoadProduct.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        if (serviceResponse != null && Boolean.TRUE.equals(serviceResponse.status)) {
            activity.orderDetails.customOrderId = serviceResponse.customOrderId;
            int paymentType = Integer.parseInt(activity.orderDetails.paymentType);
            if (paymentType == 1 || paymentType == 4) {
                activity.requestPaymentChecksum();
                return;
            }
            Utils.saveIntPreference(activity, "cartItem", 0);
            Utils.setStringPreference(activity, "walletBalance", activity.orderDetails.closingWlBalance);
            showResult(true);
        } else {
            if (serviceResponse != null && serviceResponse.message != null) {
                Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_LONG).show();
            }
            showResult(false);
        }
    }

    @Override
    public void onError(String error) {
        activity.progressLoadProduct.setVisibility(View.GONE);
        showResult(false);
    }

    /**
     * No online payment was taken here, so isPaymentSuccess is false.
     */
    public void showResult(boolean isOrderSuccess) {
        Intent intent = new Intent(activity, RatingOrderStustsActivity.class);
        intent.putExtra("orderDetail", activity.orderDetails);
        intent.putExtra("isOrderSuccess", isOrderSuccess);
        intent.putExtra("isPaymentSuccess", false);
        activity.startActivity(intent);
        activity.finish();
    }
}
