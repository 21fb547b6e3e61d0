/*
 * Opens the add-address screen in edit mode for the tapped address row, carrying the current order
 * details, item thumbnails and payment type, then finishes the selecting activity. The row
 * position is fixed when the listener is built and is looked up in the filtered list while a
 * search is active, otherwise in the full address list.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.alnovik.resellapp.activity.AddDeliveryAddressActivity;
import com.alnovik.resellapp.activity.SelectDeliveryAddressActivity;

public class AddressClickListener implements View.OnClickListener {

	public final AddressAdapter holder;
	public final int position;

	public AddressClickListener(AddressAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		AddressAdapter.Listener listener = holder.listener;
		int pos = position;

		// The cast requires the adapter's listener to be an EditAddressListener, because its
		// activity supplies every extra below.
		SelectDeliveryAddressActivity.EditAddressListener handler = (SelectDeliveryAddressActivity.EditAddressListener)listener;
		Intent redirect = new Intent(handler.activity, AddDeliveryAddressActivity.class);
		redirect.putExtra("orderDetail", handler.activity.orderDetails);
		redirect.putExtra("itemThumb", handler.activity.itemThumbs);
		// The position indexes whichever list the adapter was showing, so with search active row 2
		// means filteredAddresses.get(2), not addressList.get(2).
		if(handler.activity.searchActive) {
			redirect.putExtra("addressDetail", handler.activity.filteredAddresses.get(pos));
		} else {
			redirect.putExtra("addressDetail", handler.activity.addressList.get(pos));
		}
		redirect.putExtra("isEditMode", true);
		redirect.putExtra("onlinePaymentType", handler.activity.paymentType);
		handler.activity.startActivity(redirect);
		// Finishing after startActivity takes the selection screen off the back stack.
		handler.activity.finish();
	}

}
