/*
 * Handles the server's answer after the customer prices are submitted from
 * CartCustomMarginActivity. It hides the progress layout and parses the JSON into ServiceResponse.
 * Only when status is true does it build the summary extras from the activity's orderDetails and
 * start the next screen. A false or missing status shows the server's message, if one came, and
 * stays on the current screen. onError only hides the progress layout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.alnovik.resellapp.activity.CartCustomMarginActivity;
import com.alnovik.resellapp.activity.CartOrderCustomerMarginActivity;
import com.alnovik.resellapp.model.CartProductOrder;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Answer of service 48 for CartCustomMarginActivity: with the customer prices taken, the order
 * goes on to the order summary, CartOrderCustomerMarginActivity, whose total is the customer
 * price of the order.
 */
public class OrderSubmitListener implements ResponseCallback {
    public final CartCustomMarginActivity activity;

    public OrderSubmitListener(CartCustomMarginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        CartCustomMarginActivity.getLogTag();
        activity.progressLayout.setVisibility(View.GONE);
        ServiceResponse serviceResponse = new Gson().fromJson(response, ServiceResponse.class);
        // Boolean.TRUE.equals treats a null status like false, so an answer with no status field
        // never moves on.
        if (serviceResponse == null || !Boolean.TRUE.equals(serviceResponse.status)) {
            if (serviceResponse != null && serviceResponse.message != null) {
                Toast.makeText(activity, serviceResponse.message, Toast.LENGTH_LONG).show();
            }
            return;
        }
        ArrayList<String> itemThumbs = new ArrayList<>();
        int totalQuantity = 0;
        // Each product adds one thumbnail, in list order, and adds its itemQuantity to the total.
        // For example, products with quantities 2 and 3 give two thumbs and a totalQuantity of 5.
        for (CartProductOrder product : activity.orderDetails.productLists) {
            itemThumbs.add(product.productThumb);
            totalQuantity += product.itemQuantity;
        }
        Intent intent = new Intent(activity, CartOrderCustomerMarginActivity.class);
        intent.putExtra("orderDetail", activity.orderDetails);
        intent.putExtra("onlinePaymentType", activity.onlinePaymentType);
        intent.putExtra("itemThumb", itemThumbs);
        intent.putExtra("totalQuantity", totalQuantity);
        // totalOrderCost is held as a string and must parse as a double; for example, "450.50"
        // becomes 450.5.
        intent.putExtra("orderTotalAmount", Double.parseDouble(activity.orderDetails.totalOrderCost));
        activity.startActivity(intent);
    }

    @Override
    public void onError(String error) {
        activity.progressLayout.setVisibility(View.GONE);
    }
}
