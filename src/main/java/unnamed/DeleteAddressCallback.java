/*
 * Applies a server reply to the address row at position in the list SelectDeliveryAddressActivity
 * shows. A true status shifts selectedIndex, removes the entry and refreshes the adapter, or opens
 * AddDeliveryAddressActivity with the order data and finishes once no address is left. A false
 * status shows the server message as a long toast.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import com.alnovik.resellapp.activity.AddDeliveryAddressActivity;
import com.alnovik.resellapp.activity.SelectDeliveryAddressActivity;

public class DeleteAddressCallback implements ResponseCallback {
   public final SelectDeliveryAddressActivity activity;
   public final int position;

   public DeleteAddressCallback(SelectDeliveryAddressActivity activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   @Override
   public void onSuccess(String responseStr) {
      SelectDeliveryAddressActivity.getTag();
      responseStr.toString();
      // Parsing sits outside the try, so malformed JSON throws out of this method before the
      // progress layout is hidden.
      ServiceResponse commonResponse = new Gson().fromJson(responseStr, ServiceResponse.class);
      try {
         if (commonResponse.status) {
            // Deleting the selected address moves the selection back to index 0; deleting a row
            // above it keeps the selection on the same address.
            if(activity.selectedIndex == position){
               activity.selectedIndex = 0;
            } else if (activity.selectedIndex > position) {
               // Example: selected 4 and position 2 give 3, which after the removal is the same
               // address.
               activity.selectedIndex--;
            }
            // position indexes whichever list is on screen: filteredAddresses while searching
            // (the address leaves addressList too), addressList otherwise.
            if(activity.searchActive){
               // remove(int) returns the removed address, which is then removed from addressList
               // by object.
               activity.addressList.remove(activity.filteredAddresses.remove(position));
            } else {
               activity.addressList.remove(position);
            }

            // Checked after the removal, so deleting the last remaining address leaves this
            // screen.
            if (activity.addressList.size() == 0) {
               Intent intent1 = new Intent(activity, AddDeliveryAddressActivity.class);
               intent1.putExtra("orderDetail", activity.orderDetails);
               intent1.putExtra("itemThumb", activity.itemThumbs);
               intent1.putExtra("isEditMode",false);
               intent1.putExtra("onlinePaymentType",activity.paymentType);
               activity.startActivity(intent1);
               activity.finish();
            }
            activity.addressAdapter.notifyDataSetChanged();
         } else {
            Toast.makeText(activity, commonResponse.message, Toast.LENGTH_LONG).show();
         }
      } catch (Exception ex) {
         // Any failure in these UI steps is only printed, and the progress layout is still hidden
         // below.
         ex.printStackTrace();
      }
      activity.progressLayout.setVisibility(View.GONE);
   }

   @Override
   public void onError(String responseStr) {
      // The lists and selection stay as they were; only the loader is hidden.
      activity.progressLayout.setVisibility(View.GONE);
   }

}
