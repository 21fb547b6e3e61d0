/*
 * Binds each address row to its name, phone, address lines and radio button. Taps go to
 * selectAddress, which updates the flags in the activity's list, its selectedIndex and the select
 * listener. Delete sends a serviceNo 47 request, and DeleteAddressCallback, given the row
 * position, handles the reply. Edit goes to an AddressClickListener made for that row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.activity.SelectDeliveryAddressActivity;
import com.alnovik.resellapp.model.AddressListDetail;
import com.alnovik.resellapp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The delivery addresses of SelectDeliveryAddressActivity: a tap selects a row, the edit link opens
 * the address in AddDeliveryAddressActivity, the delete link asks the server to delete it.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    public final SelectDeliveryAddressActivity activity;
    /**
     * The rows on screen: the activity's addressList, or its filteredAddresses after a search.
     */
    public ArrayList<AddressListDetail> addresses;
    /**
     * Always the activity's EditAddressListener, created in the constructor.
     */
    public Listener listener;
    public OnAddressSelectListener selectListener;

    /**
     * The edit listener of the rows (SelectDeliveryAddressActivity.EditAddressListener).
     */
    public interface Listener {
    }

    public interface OnAddressSelectListener {
        void onAddressSelected(int position, boolean isSelected);
    }

    public AddressAdapter(SelectDeliveryAddressActivity activity, ArrayList<AddressListDetail> addresses, OnAddressSelectListener selectListener) {
        this.activity = activity;
        this.addresses = addresses;
        this.selectListener = selectListener;
        this.listener = new SelectDeliveryAddressActivity.EditAddressListener(activity);
    }

    public class AddressViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, mobileText, address1Text, address2Text, cityText, editText, deleteText;
        public RadioButton radioButton;

        public AddressViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.tv_CustomerName);
            mobileText = view.findViewById(R.id.tv_CustomerMobile);
            address1Text = view.findViewById(R.id.tv_Address1);
            address2Text = view.findViewById(R.id.tv_Address2);
            cityText = view.findViewById(R.id.tv_City);
            radioButton = view.findViewById(R.id.btn_radio);
            editText = view.findViewById(R.id.tv_EditAddress);
            deleteText = view.findViewById(R.id.tv_DeleteAddress);
        }
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.address_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, final int position) {
        // position is fixed when the row is bound, and the click handlers below keep that value.
        AddressListDetail address = addresses.get(position);
        holder.nameText.setText(address.fullName);
        holder.mobileText.setText(address.mobileNo);
        holder.address1Text.setText(address.address);
        // A null or empty second address line hides its view, so the row closes up.
        if (address.address2 != null && !address.address2.isEmpty()) {
            holder.address2Text.setVisibility(View.VISIBLE);
            holder.address2Text.setText(address.address2);
        } else {
            holder.address2Text.setVisibility(View.GONE);
        }
        // Joins the remaining fields as "landmark, city, state - pincode".
        holder.cityText.setText(address.landmark + ", " + address.city + ", " + address.state + " - " + address.pincode);
        // isSelected is a Boolean, so a null value shows the row as unchecked.
        holder.radioButton.setChecked(Boolean.TRUE.equals(address.isSelected));
        View.OnClickListener selectClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAddress(position);
            }
        };
        // The row and its radio button share one handler, so tapping either one selects the
        // address.
        holder.itemView.setOnClickListener(selectClick);
        holder.radioButton.setOnClickListener(selectClick);
        holder.editText.setOnClickListener(new AddressClickListener(this, position));
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteAddress(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    /**
     * Marks the row at position as the only selected address and makes it the activity's choice.
     */
    public void selectAddress(int position) {
        // Clears the flag across the activity's whole list, then sets it on the tapped row, so
        // only one address stays selected.
        for (AddressListDetail address : activity.addressList) {
            address.isSelected = false;
        }
        addresses.get(position).isSelected = true;
        activity.selectedIndex = position;
        // The whole list is rebound, so the radio button that was checked before is redrawn
        // unchecked.
        notifyDataSetChanged();
        selectListener.onAddressSelected(position, true);
    }

    /**
     * Service 47 deletes the address; DeleteAddressCallback takes it off the screen.
     */
    public void deleteAddress(int position) {
        // Offline, this shows the no-internet toast and sends nothing.
        if (!Utils.isNetworkAvailable(activity, true)) {
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("serviceNo", 47);
            request.put("userId", activity.userId);
            request.put("addressId", addresses.get(position).addressId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Dims the screen behind the progress overlay while the delete request runs.
        activity.progressBackground.setBackgroundColor(activity.getResources().getColor(R.color.progressbgcolor));
        activity.progressLayout.setVisibility(View.VISIBLE);
        // The row position is passed along so the callback knows which address to take off the
        // screen.
        ApiRequestHelper.sendRequest(activity, "https://shop.example/admin/WebServices_V237.php", request, new DeleteAddressCallback(activity, position));
    }
}
