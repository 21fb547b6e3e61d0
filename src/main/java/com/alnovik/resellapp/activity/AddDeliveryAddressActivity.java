/*
 * Collects and checks a delivery address, then sends it to the shared service endpoint as service
 * 46. onCreate reads the saved language, user id and intent extras, fills the form from an
 * AddressListDetail in edit mode, and wires three listeners. The pincode watcher calls service 31
 * whenever the field holds six characters and sets addressValid. The submit listener requires
 * addressValid before it runs its field checks and calls placeOrder. placeOrder copies the form
 * into both the OrderDetails from the intent and a new AddressListDetail, sends the request and
 * hands the response to AddressSubmitResponseHandler. When offline it shows the retry panel
 * instead.
 */
package com.alnovik.resellapp.activity;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;

import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.AddressListDetail;
import com.alnovik.resellapp.model.Upload.OrderDetails;
import com.alnovik.resellapp.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import unnamed.AddressSubmitResponseHandler;
import unnamed.JsonUtils;
import unnamed.ServiceResponse;
import unnamed.PreferenceHelper;
import unnamed.ResponseCallback;
import unnamed.ApiRequestHelper;
import unnamed.ApiConstants;

public class AddDeliveryAddressActivity extends AppCompatActivity {
    public EditText fullNameEdit,mobileEdit,pincodeEdit,addressLine1Edit,addressLine2Edit,landmarkEdit,cityEdit,stateEdit;
    public int userId;

    public CardView submitCard;
    /**
     * Gates the submit button: a successful pincode lookup or edit mode sets it true, and a failed
     * lookup sets it false.
     */
    public Boolean addressValid=false;
    public TextView deliveryAvailableText;
    /**
     * Replaced in onCreate by the itemThumb extra, which is null when the launching intent does
     * not carry it.
     */
    public ArrayList<String> thumbs=new ArrayList<>();

    public int cartItemCount;

    public RelativeLayout progressLayout;
    /**
     * Order being built: it arrives as a Serializable extra and placeOrder writes the customer and
     * address fields into it.
     */
    public OrderDetails orderDetails;
    /**
     * Read from the intent with 1 as the default when the extra is absent.
     */
    public  int onlinePaymentType;
    public RelativeLayout cartLayout;
    /**
     * Address being edited; placeOrder sends its addressId instead of 0.
     */
    public AddressListDetail addressDetail ;
    public Boolean editMode=false;
    public LinearLayout emptyLayout;
    public NestedScrollView scrollView;
    public TextView emptyText;
    public ImageView emptyImage;
    public Button retryButton;
    public PreferenceHelper languageHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_delivery_address);
          // Builds a Locale from the stored language code and writes it into the resource
          // configuration, so later resource lookups use that language.
          languageHelper = new PreferenceHelper(this);
        String langCode = languageHelper.getLanguage();
        Locale locale = new Locale(langCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
        // The user id comes through the Utils preference helper, while the cart count is read
        // straight from the AlnoVik preferences file with 0 as the default.
        userId= Utils.getIntPreference(AddDeliveryAddressActivity.this, "Userid");
        SharedPreferences sp = getSharedPreferences("AlnoVik", MODE_PRIVATE);
        cartItemCount= sp.getInt("cartItem", 0);
        progressLayout = findViewById(R.id.progress_LoadProduct);

        RelativeLayout relativeProgressLayout = findViewById(R.id.relative_progress_LoadProduct);

        scrollView = findViewById(R.id.scrollView);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        retryButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);
        thumbs=getIntent().getStringArrayListExtra("itemThumb");

        editMode=getIntent().getBooleanExtra("isEditMode",false);
        onlinePaymentType=getIntent().getIntExtra("onlinePaymentType",1);
        orderDetails=(OrderDetails)getIntent().getSerializableExtra("orderDetail");

        //toolbar
        ((TextView)findViewById(R.id.toolbar_title)).setText("Add Delivery Address");
        ((ImageView)findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        cartLayout=(RelativeLayout) findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);
        ImageView wishListImage = findViewById(R.id.img_wishlist);
        ImageView cartImage = findViewById(R.id.cart);
        cartImage.setVisibility(View.GONE);
        wishListImage.setVisibility(View.GONE);

        //findElements
        submitCard=findViewById(R.id.cv_SubmitAddress);
        fullNameEdit=findViewById(R.id.txt_CustomerFullName);
        mobileEdit=findViewById(R.id.txt_CustomerMobile);
        pincodeEdit=findViewById(R.id.txt_CustomerPincode);
        addressLine1Edit=findViewById(R.id.txt_CustomerAddress1);
        addressLine2Edit=findViewById(R.id.txt_CustomerAddress2);
        landmarkEdit=findViewById(R.id.txt_CustomerLandmark);
        cityEdit=findViewById(R.id.txt_CustomerCity);
        stateEdit=findViewById(R.id.txt_CustomerState);
        deliveryAvailableText=findViewById(R.id.tv_DeliveryAvailable);

        // Edit mode pre-fills every field and marks the address valid up front, so submit works
        // without a new pincode lookup. The pincode text is set here before the watcher is
        // attached, so filling it sends no request.
        if(editMode){
            submitCard.setCardBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            addressValid=true;
            deliveryAvailableText.setVisibility(View.GONE);
            addressDetail=(AddressListDetail)getIntent().getSerializableExtra("addressDetail");
            if(addressDetail!=null) {
                fullNameEdit.setText(addressDetail.fullName);
                mobileEdit.setText(addressDetail.mobileNo);
                pincodeEdit.setText(addressDetail.pincode);
                addressLine1Edit.setText(addressDetail.address);
                addressLine2Edit.setText(addressDetail.address2);
                landmarkEdit.setText(addressDetail.landmark);
                cityEdit.setText(addressDetail.city);
                stateEdit.setText(addressDetail.state);
            }
        }

        pincodeEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            // Fires on every edit, and only an exact length of six sends service 31 with the user
            // id and zip code. For example, typing 123456 sends one request at the sixth digit,
            // while adding a seventh character sends none.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String zipcode=pincodeEdit.getText().toString();
                if(zipcode.length()==6){
                    JSONObject getAddressIdJson = new JSONObject();
                    try {
                        getAddressIdJson.put("serviceNo", 31);
                        getAddressIdJson.put("userId",userId);
                        getAddressIdJson.put("zipCode",zipcode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    ApiRequestHelper.sendRequest(AddDeliveryAddressActivity.this, ApiConstants.SERVICE_URL, getAddressIdJson, new ResponseCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            Gson gson= new Gson();
                            // With status true, the card turns the primary colour, the warning
                            // hides, and city and state are filled from the first locality. With
                            // status false, the card turns grey, submit is blocked and the server
                            // message is shown.
                            ServiceResponse response=gson.fromJson(responseString,ServiceResponse.class);
                            if(response.status){
                                submitCard.setCardBackgroundColor(ContextCompat.getColor(AddDeliveryAddressActivity.this, R.color.colorPrimary));
                                addressValid=true;
                                deliveryAvailableText.setVisibility(View.GONE);
                                cityEdit.setText(response.localities.get(0).city);
                                stateEdit.setText(response.localities.get(0).state);
                            }else {
                                submitCard.setCardBackgroundColor(ContextCompat.getColor(AddDeliveryAddressActivity.this,R.color.gray_order_add_address));
                                addressValid=false;
                                deliveryAvailableText.setText( response.message);
                                deliveryAvailableText.setVisibility(View.VISIBLE);
                            }
                        }

                        // A network or server error leaves addressValid and the card colour as
                        // they were.
                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            }
        });

        submitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When addressValid is false, the click does nothing and shows no message.
                if(addressValid){
                    // Checks run in order and stop at the first failure: the required fields (all
                    // but the second address line), mobile exactly 10 characters, pincode exactly
                    // 6, first line at least 10, both lines together at most 190, and second line
                    // empty or at least 10. For example, a 150-character first line with a
                    // 45-character second line totals 195 and is rejected, and a 5-character
                    // second line falls to the final else.
                    if(fullNameEdit.getText().toString().isEmpty()||
                            mobileEdit.getText().toString().isEmpty()||
                            pincodeEdit.getText().toString().isEmpty()||
                            addressLine1Edit.getText().toString().isEmpty()||
                            landmarkEdit.getText().toString().isEmpty()||
                            cityEdit.getText().toString().isEmpty()||
                            stateEdit.getText().toString().isEmpty()){
                        Toast.makeText(AddDeliveryAddressActivity.this, "Enter All Mandatory Field", Toast.LENGTH_LONG).show();
                    }
                    else if(mobileEdit.getText().toString().length()!=10){
                        Toast.makeText(AddDeliveryAddressActivity.this, "Enter 10 Digit Phone No", Toast.LENGTH_LONG).show();

                    }else if(pincodeEdit.getText().toString().length()!=6){
                        Toast.makeText(AddDeliveryAddressActivity.this, "Pincode must be 6 digit", Toast.LENGTH_LONG).show();

                    }else if(addressLine1Edit.getText().toString().length()<10){
                        Toast.makeText(AddDeliveryAddressActivity.this, "Flat/House No/Building/Name can't be less than 10 characters", Toast.LENGTH_LONG).show();

                    }else if(addressLine1Edit.getText().toString().length()+addressLine2Edit.getText().toString().length()>190){
                        Toast.makeText(AddDeliveryAddressActivity.this, "Flat/House No/Building/Name and Street/Colony can't be greater than 190 characters", Toast.LENGTH_LONG).show();

                    }else if(addressLine2Edit.getText().toString().isEmpty()||addressLine2Edit.getText().toString().length()>=10){
                        placeOrder();
                    }
                    else{
                        Toast.makeText(AddDeliveryAddressActivity.this, "Street/Colony can't be less than 10 characters", Toast.LENGTH_LONG).show();

                    }
                }
            }
        });

        // Retry only restores the form once the network is back; it does not resend the address,
        // so the user must tap submit again.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isNetworkAvailable(AddDeliveryAddressActivity.this, true)) {
                    emptyLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    private void placeOrder() {
        if (Utils.isNetworkAvailable(AddDeliveryAddressActivity.this, false)) {
            String fullName=fullNameEdit.getText().toString();
            String mobileNo=mobileEdit.getText().toString();
            String address1=addressLine1Edit.getText().toString();
            String address2=addressLine2Edit.getText().toString();
            String landmark=landmarkEdit.getText().toString();
            String city=cityEdit.getText().toString();
            String state=stateEdit.getText().toString();
            String pincode=pincodeEdit.getText().toString();

            // Scans the first line and stops at the first digit; for a line such as Rose Villa
            // Main Road, intFlag stays 0.
            Character ch;
            int intFlag=0;
            char[] charArrary = address1.toCharArray();
            for (int i = 0; i < charArrary.length; i++) {
                ch = charArrary[i];
                if (Character.isDigit(ch)) {
                    intFlag = 1;
                    break;
                }
            }
            // the first address line must contain at least one digit
            if(intFlag==0){
                // The text and "0" go through JsonUtils.join, and the result replaces address1 in
                // both the order and the address sent to the server.
                address1=JsonUtils.join(address1, "0");
            }
            // These writes go to the field taken from the intent; the JSONObject declared below
            // with the same name shadows that field only from its declaration onward.
            orderDetails.customerName=fullName;
            orderDetails.customerMobileNo=mobileNo;
            orderDetails.addressLine1=address1;
            orderDetails.addressLine2=address2;
            orderDetails.landmark=landmark;
            orderDetails.zipcode=pincode;
            orderDetails.city=city;
            orderDetails.state=state;
            AddressListDetail address=new AddressListDetail();
            address.fullName=fullName;
            address.mobileNo=mobileNo;
            address.address=address1;
            address.address2=address2;
            address.pincode=pincode;
            address.landmark=landmark;
            address.city=city;
            address.state=state;
            // Country is fixed for every address sent from this screen.
            address.country="India";

        // Edit mode reuses the existing addressId, and 0 is sent for a new address.
        if(editMode){
            address.addressId=addressDetail.addressId;
        }else{
            address.addressId=0;
        }
            // Gson turns the address into a JSON string, which is parsed back into a JSONObject;
            // if parsing fails, the empty object created just before is what gets sent.
            Gson gson=new Gson();
            String orderDetailsString =gson.toJson(address);
            JSONObject orderDetails = new JSONObject();
            try {
                orderDetails = new JSONObject(orderDetailsString);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The request starts from JsonUtils.createJsonObject with the address under the key
            // exactly as written, then gains serviceNo 46, userId and objAddress holding the same
            // address object.
            JSONObject placeOrder= JsonUtils.createJsonObject("objOrderDetails: ",orderDetails);

            try {
                placeOrder.put("serviceNo", 46);
                placeOrder.put("userId",userId);
                placeOrder.put("objAddress",orderDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is shown before sending, and the handler built with this
            // activity receives the response.
            progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(AddDeliveryAddressActivity.this, ApiConstants.SERVICE_URL, placeOrder, new AddressSubmitResponseHandler(AddDeliveryAddressActivity.this));

            // Shows the form and hides the empty panel, undoing any swap made by an earlier
            // offline attempt.
            scrollView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            // When offline, the form becomes INVISIBLE rather than GONE, so it keeps its layout
            // space behind the empty panel.
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            retryButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            scrollView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Returns a fixed string literal, not one derived from the class.
     */
    public static String getTag() {
        return "AddDeliveryAddressActivity";
    }
}
