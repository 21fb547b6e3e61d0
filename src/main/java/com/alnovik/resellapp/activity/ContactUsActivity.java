/*
 * Screen that loads support contact details from the server and lets the user send a message.
 * loadContent checks connectivity first. Offline, it shows an empty state whose retry button calls
 * it again. Online, it posts a request with serviceNo 32, and ContactInfoCallback handles the
 * reply. Submitting posts the message with serviceNo 49 and the user id, and ContactSubmitCallback
 * handles that reply. The "isFrom" extra decides whether back navigation goes through
 * MainActivity.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.model.Upload.ContactUsData;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ContactInfoCallback;
import unnamed.LearnSupportInfo;
import unnamed.JsonUtils;
import unnamed.ApiRequestHelper;
import unnamed.ContactSubmitCallback;

public class ContactUsActivity extends AppCompatActivity {

    public int userId;
    public RelativeLayout progressBackgroundLayout, progressLayout, cartLayout;
    public LinearLayout mainLayout;
    public ImageView emptyImageView;
    public LinearLayout emptyLayout;
    public Button retryButton;
    public TextView emptyTextView;
    public TextView supportTimeView, supportNumberView, supportWhatsAppView, supportLineView, supportMailView;
    public LinearLayout submitLayout;
    /**
     * Taken from the "isFrom" extra, defaulting to 0. A value of 1 makes back navigation start
     * MainActivity.
     */
    public int originFlag = 0;
    public ArrayList<LearnSupportInfo> contactItems;
    public EditText messageField;
    public String message;

    /**
     * Needs every view it touches to be looked up already, so onCreate calls it only after those
     * findViewById calls.
     */
    public final void loadContent(Context context) {

        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyTextView.setText("No Internet");
            retryButton.setText("Retry");
            emptyImageView.setImageResource(R.drawable.img_no_internet);
            // INVISIBLE rather than GONE keeps the main layout's space reserved while the empty
            // state is shown.
            mainLayout.setVisibility(View.INVISIBLE);
        } else {
            JSONObject serverRequest = new JSONObject();
            try {
                // JSONObject.put with an int only throws for a null key, so this catch does not
                // run in practice.
                serverRequest.put("serviceNo", 32);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The main layout is shown and the empty state hidden as soon as the request is sent,
            // before any reply arrives.
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(this, "https://shopwise.example/admin/WebServices_V237.php", serverRequest, new ContactInfoCallback(this));
            this.mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // When opened with isFrom 1, back starts MainActivity and finishes this screen.
        // super.onBackPressed still runs after that.
        if (originFlag == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        userId = Utils.getIntPreference(this, "Userid");
        originFlag = getIntent().getIntExtra("isFrom", 0);

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Contact Us");
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        findViewById(R.id.img_wishlist).setVisibility(View.GONE);
        findViewById(R.id.cart).setVisibility(View.GONE);

        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        progressLayout = findViewById(R.id.progress_LoadProduct);
        progressBackgroundLayout = findViewById(R.id.relative_progress_LoadProduct);
        mainLayout = findViewById(R.id.ll_main);

        emptyImageView = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        retryButton = findViewById(R.id.btn_refresh);
        emptyTextView = findViewById(R.id.tv_empty);
        supportTimeView = findViewById(R.id.tv_supportTime);
        supportNumberView = findViewById(R.id.tv_supportNumber);
        supportWhatsAppView = findViewById(R.id.tv_supportWpNp);
        supportLineView = findViewById(R.id.tv_supportLine);
        supportMailView = findViewById(R.id.tv_supportMail);

        // Runs before the message field is looked up. That works because loadContent only uses the
        // views found above.
        loadContent(this);

        messageField = findViewById(R.id.ed_Message);

        submitLayout = findViewById(R.id.ll_Submit);
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                message = messageField.getText().toString();

                // Checked without trimming, so a message of only spaces still passes and is sent.
                if (message.equals("")) {
                    Toast.makeText(ContactUsActivity.this, "Please Enter Message", Toast.LENGTH_SHORT).show();
                } else {
                    submitRequest();
                }
            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactUsActivity.this.loadContent(ContactUsActivity.this);
            }
        });
    }

    /**
     * Builds the request in three steps. Gson turns ContactUsData into JSON text, the text is
     * parsed back into a JSONObject, and that object is wrapped and tagged with the service number
     * and user. For a message "Hi", objContactUs carries "message":"Hi" along with any other
     * non-null fields of ContactUsData.
     */
    private void submitRequest() {
        ContactUsData addPackage = new ContactUsData();
        addPackage.message = message;

        Gson gsonHelper = new Gson();
        String tempData = gsonHelper.toJson(addPackage);

        JSONObject objContactUs = new JSONObject();
        try {
            // If parsing fails, the empty object created above is kept and sent as objContactUs.
            objContactUs = new JSONObject(tempData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject finalObject = JsonUtils.createJsonObject("objBankDetail: ", objContactUs);

        try {
            // These put calls add to whatever createJsonObject returned. A put on a key that
            // already exists replaces its value.
            finalObject.put("serviceNo", 49);
            finalObject.put("userId", userId);
            finalObject.put("objContactUs", objContactUs);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Tints the progress backdrop so the overlay visibly covers the form while the submit
        // request is pending.
        progressBackgroundLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://shopwise.example/admin/WebServices_V237.php", finalObject, new ContactSubmitCallback(this));

    }
}
