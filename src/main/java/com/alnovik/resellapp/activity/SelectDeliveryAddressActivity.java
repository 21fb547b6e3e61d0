/*
 * Lets the user choose a delivery address for a pending order and then moves on to order
 * confirmation. The address list, order details, item thumbnails and payment type all arrive as
 * intent extras. The address list is reversed and its first entry is marked selected. A search box
 * filters by name or mobile number through filterAddresses, which replaces the adapter's list and
 * keeps selectedIndex and searchActive in step with it. Tapping the select card copies the chosen
 * address into orderDetails and forwards everything to CartOrderConfirmationActivity. The plus
 * button instead opens AddDeliveryAddressActivity with the same order data.
 */
package com.alnovik.resellapp.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.AddressListDetail;
import com.alnovik.resellapp.model.Upload.OrderDetails;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AddressAdapter;

public class SelectDeliveryAddressActivity extends AppCompatActivity {

    private static String TAG = SelectDeliveryAddressActivity.class.getSimpleName();

    public static String getTag() {
        return TAG;
    }

    public RecyclerView addressRecycler;
    public RelativeLayout progressLayout, progressBackground,cartLayout;
    public LinearLayoutManager layoutManager;
    /**
     * Filled from the "addressList" extra in onCreate, which replaces this empty initial list. It
     * is reversed in place and keeps every address even while a search is shown.
     */
    public ArrayList<AddressListDetail> addressList = new ArrayList<>();
    /**
     * Rebuilt by each filterAddresses call. Once searchActive is true, the select card reads the
     * chosen address from this list.
     */
    public ArrayList<AddressListDetail> filteredAddresses = new ArrayList<>();
    public FloatingActionButton addAddressButton;
    public AddressAdapter addressAdapter;
    /**
     * Carried through unchanged to the add-address screen. The select card fills its delivery
     * fields before forwarding it to confirmation.
     */
    public OrderDetails orderDetails;
    public CardView addressCard;
    /**
     * paymentType comes from the "onlinePaymentType" extra, defaulting to 1, and is passed on to
     * whichever screen opens next. cartCount is only stored.
     */
    public int userId, cartCount, paymentType;

    public EditText searchEdit;
    public ImageView searchImage, closeImage;
    public TextView noDataText;
    /**
     * Set to true by the first filterAddresses call and never reset in this class. Clearing the
     * search also goes through filterAddresses, so after any search the card reads
     * filteredAddresses.
     */
    public boolean searchActive = false;

    /**
     * Starts at 0. It indexes addressList, or filteredAddresses once a search has run;
     * filterAddresses sets it to the first match.
     */
    public int selectedIndex = 0;

    public ArrayList<String> itemThumbs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_delivery_address);

        userId = Utils.getIntPreference(SelectDeliveryAddressActivity.this, "Userid");
        SharedPreferences sp_cart_value = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        cartCount = sp_cart_value.getInt("cartItem", 0);

        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Select Delivery Address");
        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
            }
        });

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView img_wishlist = findViewById(R.id.img_wishlist);
        ImageView cart = findViewById(R.id.cart);
        img_wishlist.setVisibility(View.GONE);
        cart.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackground = findViewById(R.id.relative_progress_LoadProduct);
        // The list must be non-null and non-empty, because it is reversed and indexed right away.
        // Reversing means the last address in the extra appears first and becomes the default
        // choice. For example, [A, B, C] becomes [C, B, A], with C selected.
        addressList = (ArrayList<AddressListDetail>) getIntent().getSerializableExtra("addressList");
        Collections.reverse(addressList);
        addressList.size();
        String fullName = addressList.get(selectedIndex).fullName;
        String addressId = addressList.get(0).fullName;


        // Marks only index 0 as selected, which matches the starting selectedIndex of 0. Every
        // other row's flag is cleared.
        for (int i = 0; i < addressList.size(); i++) {
            addressList.get(i).isSelected = i == 0;
        }

        itemThumbs = getIntent().getStringArrayListExtra("itemThumb");
        paymentType = getIntent().getIntExtra("onlinePaymentType", 1);
        orderDetails = (OrderDetails) getIntent().getSerializableExtra("orderDetail");
        addAddressButton = findViewById(R.id.plus_add_address);
        addressRecycler = findViewById(R.id.recyclerviewaddress);
        addressCard = findViewById(R.id.cv_SelectAddress);
        searchEdit = findViewById(R.id.ed_search);
        searchImage = findViewById(R.id.img_searchs);
        closeImage = findViewById(R.id.img_close);
        noDataText = findViewById(R.id.tv_noDataFound);

        // The adapter shares addressList by reference, so the selection flags set above and in
        // filterAddresses appear in the rows. The callback body is empty; in this class,
        // selectedIndex changes only in filterAddresses.
        addressAdapter = new AddressAdapter(this, addressList, new AddressAdapter.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(int position, boolean isSelected) {

            }
        });

        layoutManager = new LinearLayoutManager(SelectDeliveryAddressActivity.this, LinearLayoutManager.VERTICAL, false);
        addressRecycler.setLayoutManager(layoutManager);
        addressRecycler.setAdapter(addressAdapter);

        // Opens the add-address screen in non-edit mode with the order, thumbnails and payment
        // type, then finishes this screen.
        addAddressButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent addDeliveryAddressIntent = new Intent(SelectDeliveryAddressActivity.this, AddDeliveryAddressActivity.class);
                addDeliveryAddressIntent.putExtra("orderDetail", orderDetails);
                addDeliveryAddressIntent.putExtra("itemThumb", itemThumbs);
                addDeliveryAddressIntent.putExtra("isEditMode", false);
                addDeliveryAddressIntent.putExtra("onlinePaymentType",paymentType);
                startActivity(addDeliveryAddressIntent);
                SelectDeliveryAddressActivity.this.finish();

            }
        });

        // Copies the chosen address into the order's delivery fields. The address comes from
        // filteredAddresses at selectedIndex when a search has run, and from addressList
        // otherwise. It then opens confirmation and finishes this screen. The card is made
        // invisible when a search matches nothing, so the filtered branch normally has at least
        // one entry.
        addressCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (searchActive) {
                    orderDetails.deliveryAddressId = String.valueOf(filteredAddresses.get(selectedIndex).addressId);
                    orderDetails.customerName = filteredAddresses.get(selectedIndex).fullName;
                    orderDetails.customerMobileNo = filteredAddresses.get(selectedIndex).mobileNo;
                    orderDetails.addressLine1 = filteredAddresses.get(selectedIndex).address;
                    orderDetails.addressLine2 = filteredAddresses.get(selectedIndex).address2;
                    orderDetails.landmark = filteredAddresses.get(selectedIndex).landmark;
                    orderDetails.zipcode = filteredAddresses.get(selectedIndex).pincode;
                    orderDetails.city = filteredAddresses.get(selectedIndex).city;
                    orderDetails.state = filteredAddresses.get(selectedIndex).state;

                    String customerName = orderDetails.customerName;
                    String selectedName = filteredAddresses.get(selectedIndex).fullName;
                } else {
                    orderDetails.deliveryAddressId = String.valueOf(addressList.get(selectedIndex).addressId);
                    orderDetails.customerName = addressList.get(selectedIndex).fullName;
                    orderDetails.customerMobileNo = addressList.get(selectedIndex).mobileNo;
                    orderDetails.addressLine1 = addressList.get(selectedIndex).address;
                    orderDetails.addressLine2 = addressList.get(selectedIndex).address2;
                    orderDetails.landmark = addressList.get(selectedIndex).landmark;
                    orderDetails.zipcode = addressList.get(selectedIndex).pincode;
                    orderDetails.city = addressList.get(selectedIndex).city;
                    orderDetails.state = addressList.get(selectedIndex).state;
                    String customerName = orderDetails.customerName;
                    String selectedName = addressList.get(selectedIndex).fullName;
                }
                String addressId = searchActive ? filteredAddresses.get(0).fullName : addressList.get(0).fullName;

                int currentIndex = selectedIndex;

                Intent confirmRequestIntent = new Intent(SelectDeliveryAddressActivity.this, CartOrderConfirmationActivity.class);
                confirmRequestIntent.putExtra("orderDetail", orderDetails);
                confirmRequestIntent.putExtra("itemThumb", itemThumbs);
                confirmRequestIntent.putExtra("onlinePaymentType",paymentType);
                startActivity(confirmRequestIntent);
                SelectDeliveryAddressActivity.this.finish();

            }
        });

        // An empty box only shows a toast. Any other text swaps the search icon for the close icon
        // and filters. The keyboard is hidden in both cases.
        searchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (searchEdit.getText().toString().equals("")) {

                    Toast.makeText(SelectDeliveryAddressActivity.this, "Field is Empty", Toast.LENGTH_SHORT).show();

                } else {

                    closeImage.setVisibility(View.VISIBLE);
                    searchImage.setVisibility(View.GONE);
                    filterAddresses(SelectDeliveryAddressActivity.this, searchEdit.getText().toString());
                }
                hideKeyboard(SelectDeliveryAddressActivity.this);

            }
        });

        // Only the IME search action is handled, and returning true consumes it. Unlike the icon,
        // this path also filters on empty text, which matches every address.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    closeImage.setVisibility(View.VISIBLE);
                    searchImage.setVisibility(View.GONE);
                    filterAddresses(SelectDeliveryAddressActivity.this, searchEdit.getText().toString());
                    hideKeyboard(SelectDeliveryAddressActivity.this);
                    return true;
                }
                return false;

            }
        });

        // Clearing runs filterAddresses with "". Every string contains the empty string, so
        // filteredAddresses becomes a copy of addressList in the same order, and the first address
        // is selected again.
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                closeImage.setVisibility(View.GONE);
                searchImage.setVisibility(View.VISIBLE);
                searchEdit.setText("");
                filterAddresses(SelectDeliveryAddressActivity.this, "");
                addressCard.setVisibility(View.VISIBLE);

            }
        });

    }

    /**
     * Builds a new filteredAddresses from addressList. An address is kept when its lower-cased
     * fullName contains the lower-cased query, or when its mobileNo contains the query as typed.
     * For example, "ra" keeps "Ravi" and any number containing "ra", though digits never do. With
     * at least one match, the first match becomes the selection and selectedIndex is 0. With none,
     * the list and card are hidden and the no-data text is shown. In both cases the adapter is
     * then pointed at the filtered list.
     */
    public static void filterAddresses(SelectDeliveryAddressActivity activity, String query) {

        activity.searchActive = true;
        activity.filteredAddresses = new ArrayList<>();

        for (AddressListDetail addressDetail : activity.addressList) {

            if (addressDetail.fullName.toLowerCase().contains(query.toLowerCase()) || addressDetail.mobileNo.contains(query)) {

                activity.filteredAddresses.add(addressDetail);

            }

        }

        activity.filteredAddresses.size();

        if (activity.filteredAddresses.size() > 0) {
            for (int i = 0; i < activity.addressList.size(); i++) {

                // Locates the first match in the full list by addressId so that the selection
                // flags stay on addressList; confirm reads the match from filteredAddresses.
                if (activity.addressList.get(i).addressId == activity.filteredAddresses.get(0).addressId) {
                    // Only the address whose addressId equals the first match's is flagged.
                    // selectedIndex 0 points into filteredAddresses, where that same address sits
                    // first.
                    activity.addressList.get(i).isSelected = true;
                    activity.selectedIndex = 0;
                } else {
                    activity.addressList.get(i).isSelected = false;
                }
            }
            activity.noDataText.setVisibility(View.GONE);
            activity.addressRecycler.setVisibility(View.VISIBLE);
            activity.addressCard.setVisibility(View.VISIBLE);
        } else {
            activity.addressRecycler.setVisibility(View.GONE);
            activity.noDataText.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the card's space in the layout but stops it being tapped while the
            // filtered list is empty.
            activity.addressCard.setVisibility(View.INVISIBLE);
        }

        // Replaces the adapter's list reference rather than copying into it. From here on, the
        // rows show filteredAddresses until the next filter call.
        activity.addressAdapter.addresses = activity.filteredAddresses;
        activity.addressAdapter.notifyDataSetChanged();

    }

    /**
     * The edit listener of the address rows: AddressClickListener opens the edit screen for this
     * activity's order.
     */
    public static class EditAddressListener implements AddressAdapter.Listener {
        public final SelectDeliveryAddressActivity activity;

        public EditAddressListener(SelectDeliveryAddressActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Uses the window token of the focused view. When no view has focus this does nothing.
     */
    public static void hideKeyboard(SelectDeliveryAddressActivity activity) {

        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }
}
