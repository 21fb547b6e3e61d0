package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.OrderStatusActivity;

/**
 * Fills the order screen from the first order in the response only; an empty order list shows the
 * empty state instead.
 */
public class OrderDetailsListener implements ResponseCallback2 {

    public final OrderStatusActivity activity;

    public OrderDetailsListener(OrderStatusActivity orderStatusActivity) {
        this.activity = orderStatusActivity;
    }

    @Override
    public void onSuccess(String response) {
        OrderStatusActivity.getLogTag();
        response.toString();


        ApiResponse mResponse = new n02().b(response, ApiResponse.class);
        try{

            // A null order list makes the size call throw, so the catch skips all field updates
            // and only the progress layout is hidden.
            activity.orderStatusList = mResponse.singleOrders;
            activity.orderStatusList.size();

            if(activity.orderStatusList.size()!=0) {
                activity.orderItems = activity.orderStatusList.get(0).items;
                activity.orderItems.size();

                activity.orderIdText.setText("#" + activity.orderStatusList.get(0).orderId);
                activity.orderDateText.setText(activity.orderStatusList.get(0).orderDate);
                activity.customerNameText.setText(activity.orderStatusList.get(0).customerName);
                activity.customerMobileText.setText(activity.orderStatusList.get(0).customerMobile);
                activity.address2Text.setText(activity.orderStatusList.get(0).address2);
                activity.paymentMethodText.setText(activity.orderStatusList.get(0).paymentMethod);
                // Amounts are shown as received, with a rupee prefix and a sign matching how each
                // part enters the total: charges and margin added, discount subtracted.
                activity.totalAmountText.setText("₹ " + activity.orderStatusList.get(0).totalAmount);
                activity.shippingChargeText.setText("+ ₹ " + activity.orderStatusList.get(0).shippingCharge);
                activity.marginValueText.setText("+ ₹ " + activity.orderStatusList.get(0).marginAmount);
                activity.discountAmountText.setText("- ₹ " + activity.orderStatusList.get(0).discountAmount);
                activity.walletAmountText.setText(" "+activity.orderStatusList.get(0).walletAmount);
                activity.finalAmountText.setText("₹ " + activity.orderStatusList.get(0).finalAmount);
                activity.marginAmountText.setText("Margin: ₹" + activity.orderStatusList.get(0).marginAmount);

                // The payment status row is shown only for a non-null, non-empty status.
                if (activity.orderStatusList.get(0).paymentStatus != null && !activity.orderStatusList.get(0).paymentStatus.isEmpty()) {

                    // Valid Display status
                    activity.paymentStatusLayout.setVisibility(View.VISIBLE);
                    activity.paymentStatusText.setText(
                            activity.orderStatusList.get(0).paymentStatus);

                } else
                    activity.paymentStatusLayout.setVisibility(View.GONE);

                // Cancel/Return Button
                if (activity.orderStatusList.get(0).statusCode.equals("1")) {

                    activity.cancelButtonCard.setVisibility(View.VISIBLE);
                    activity.returnButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                } else if (activity.orderStatusList.get(0).statusCode.equals("3") && activity.canReturn) {

                    activity.returnButtonCard.setVisibility(View.VISIBLE);
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                } else if (activity.orderStatusList.get(0).statusCode.equals("6")) {

                    activity.cancelReturnButtonCard.setVisibility(View.VISIBLE);
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.returnButtonCard.setVisibility(View.GONE);

                } else {

                    // Other
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.returnButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                }

                activity.updateStatusView(activity.orderStatusList.get(0).statusCode,
                        activity.orderStatusList.get(0).statusMessage);

                activity.orderItemAdapter = new OrderItemAdapter(activity, activity.orderItems, new OrderItemAdapter.ItemClickListener() {


                });

                activity.layoutManager = new LinearLayoutManager(LinearLayoutManager.VERTICAL, false);

                activity.itemsRecyclerView.setLayoutManager(activity.layoutManager);

                activity.itemsRecyclerView.setAdapter(activity.orderItemAdapter);
            }else{
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No Order Found");
                activity.refreshButton.setText("Browse Catalogs");
                activity.emptyImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.empty_order));
            }

            activity.progressLayout.setVisibility(View.GONE);
        }catch(Exception e){e.printStackTrace();}

        // Repeated after the catch so the progress layout is hidden even when the try block
        // stopped early.
        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // On error only the progress layout is hidden; all fields keep their previous values.
        activity.progressLayout.setVisibility(View.GONE);
    }
}
