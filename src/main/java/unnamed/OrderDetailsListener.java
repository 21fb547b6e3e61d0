/*
 * Handles the order-details reply for OrderStatusActivity by writing straight into that activity's
 * public fields and views. onSuccess parses the JSON text with Gson into a ServiceResponse and
 * stores its singleOrders list and the first order's items on the activity. From that first order
 * it fills the text views, the payment-status row and the cancel/return button cards, then asks
 * the activity to update its status view. It also builds the item list's adapter and a vertical
 * layout manager; tapping an item starts TrackOrderActivity. An empty list shows the empty-state
 * layout instead, and both success and error hide the progress layout.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.OrderStatusActivity;
import com.alnovik.resellapp.activity.TrackOrderActivity;
import com.google.gson.Gson;

public class OrderDetailsListener implements ResponseCallback {

    public final OrderStatusActivity activity;

    public OrderDetailsListener(OrderStatusActivity orderStatusActivity) {
        this.activity = orderStatusActivity;
    }

    @Override
    public void onSuccess(String response) {
        OrderStatusActivity.getLogTag();
        response.toString();


        // Parsing sits before the try, so a parse exception leaves this method without reaching
        // the catch or either progress-hiding line.
        ServiceResponse mResponse = new Gson().fromJson(response, ServiceResponse.class);
        try{

            activity.orderStatusList = mResponse.singleOrders;
            activity.orderStatusList.size();

            // Only the first order of the list is shown; any further orders are stored but not
            // read here.
            if(activity.orderStatusList.size()!=0) {
                activity.orderItems = activity.orderStatusList.get(0).orderItems;
                activity.orderItems.size();

                // The id gets a "#" prefix, so an orderId of 1024 shows as "#1024".
                activity.orderIdText.setText("#" + activity.orderStatusList.get(0).orderId);
                activity.orderDateText.setText(activity.orderStatusList.get(0).orderDate);
                activity.customerNameText.setText(activity.orderStatusList.get(0).customerName);
                activity.customerMobileText.setText(activity.orderStatusList.get(0).mobileNo);
                activity.address2Text.setText(activity.orderStatusList.get(0).customerAddress);
                activity.paymentMethodText.setText(activity.orderStatusList.get(0).paymentMethod);
                activity.totalAmountText.setText("₹ " + activity.orderStatusList.get(0).subTotalCost);
                activity.shippingChargeText.setText("+ ₹ " + activity.orderStatusList.get(0).shippingCharge);
                // userMargin is shown twice: here as an added amount, and below as "Margin: ₹"
                // plus the value.
                activity.marginValueText.setText("+ ₹ " + activity.orderStatusList.get(0).userMargin);
                activity.discountAmountText.setText("- ₹ " + activity.orderStatusList.get(0).couponDiscount);
                activity.walletAmountText.setText(" "+activity.orderStatusList.get(0).walletCoin);
                activity.finalAmountText.setText("₹ " + activity.orderStatusList.get(0).totalOrderCost);
                activity.marginAmountText.setText("Margin: ₹" + activity.orderStatusList.get(0).userMargin);

                // A null or empty paymentStatus hides the whole row rather than showing a blank
                // label.
                if (activity.orderStatusList.get(0).paymentStatus != null && !activity.orderStatusList.get(0).paymentStatus.isEmpty()) {

                    // Valid Display status
                    activity.paymentStatusLayout.setVisibility(View.VISIBLE);
                    activity.paymentStatusText.setText(
                            activity.orderStatusList.get(0).paymentStatus);

                } else
                    activity.paymentStatusLayout.setVisibility(View.GONE);

                // Cancel/Return Button
                if (activity.orderStatusList.get(0).orderStatusId.equals("1")) {

                    // Status "1" shows only the cancel card; each branch sets all three cards, so
                    // a card shown by an earlier response is hidden again.
                    activity.cancelButtonCard.setVisibility(View.VISIBLE);
                    activity.returnButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                } else if (activity.orderStatusList.get(0).orderStatusId.equals("3") && activity.canReturn) {

                    // Status "3" shows the return card only when activity.canReturn is true; with
                    // canReturn false it matches no later branch and all three cards are hidden.
                    activity.returnButtonCard.setVisibility(View.VISIBLE);
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                } else if (activity.orderStatusList.get(0).orderStatusId.equals("6")) {

                    // Status "6" shows only the cancelReturn card.
                    activity.cancelReturnButtonCard.setVisibility(View.VISIBLE);
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.returnButtonCard.setVisibility(View.GONE);

                } else {

                    // Other
                    activity.cancelButtonCard.setVisibility(View.GONE);
                    activity.returnButtonCard.setVisibility(View.GONE);
                    activity.cancelReturnButtonCard.setVisibility(View.GONE);

                }

                // The status id and its display text are passed on unchanged for the activity to
                // render.
                activity.updateStatusView(activity.orderStatusList.get(0).orderStatusId,
                        activity.orderStatusList.get(0).orderStatus);

                // The adapter gets the list held in activity.orderItems, and the click handler
                // indexes that same field by the clicked position.
                activity.orderItemAdapter = new OrderItemAdapter(activity, activity.orderItems, new OrderItemAdapter.ItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // An item of the order opens its tracking screen.
                        Intent intent = new Intent(activity, TrackOrderActivity.class);
                        intent.putExtra("orderItem", activity.orderItems.get(position));
                        // The handler reads orderStatusList when the item is tapped, so the date
                        // sent is that of whatever list the activity holds at tap time.
                        intent.putExtra("date", activity.orderStatusList.get(0).orderDate);
                        activity.startActivity(intent);
                    }

                });

                // Vertical and not reversed, so items appear top to bottom in list order.
                activity.layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

                activity.itemsRecyclerView.setLayoutManager(activity.layoutManager);

                activity.itemsRecyclerView.setAdapter(activity.orderItemAdapter);
            }else{
                // No orders: the empty-state layout gets its message, button label and image, and
                // the item list is left as it was.
                activity.emptyLayout.setVisibility(View.VISIBLE);
                activity.emptyText.setText("No Order Found");
                activity.refreshButton.setText("Browse Catalogs");
                activity.emptyImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.empty_order));
            }

            activity.progressLayout.setVisibility(View.GONE);
        }catch(Exception e){e.printStackTrace();}

        activity.progressLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(String error) {
        // On error only the spinner is hidden; views keep whatever an earlier response put in
        // them.
        activity.progressLayout.setVisibility(View.GONE);
    }
}
