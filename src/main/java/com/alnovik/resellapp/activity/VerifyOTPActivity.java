/*
 * Shows the OTP entry screen for the mobile number passed in the launching Intent, runs a
 * 60-second countdown before offering a resend, and posts the entered code to the shared
 * web-service endpoint. onCreate binds the views, reads the "mono", "referral" and "isNewUser"
 * extras, and starts the countdown. It also registers an SmsBroadcastReceiver on the application
 * context that holds a reference back to this activity; onDestroy unregisters it. Verification
 * wraps a Gson-serialised NotifyDetail, built from fields and stored device preferences, in the
 * request and hands the response to VerifyOtpResponseListener, while resends go to OtpCallback.
 * When the network check fails, an empty state with a Retry button replaces the main layout, and
 * retry re-runs verification.
 */
package com.alnovik.resellapp.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.fcm.SmsBroadcastReceiver;
import com.alnovik.resellapp.model.Upload.NotifyDetail;
import com.alnovik.resellapp.utils.Utils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.JsonUtils;
import unnamed.OtpCallbacks;
import unnamed.OtpCallback;
import unnamed.VerifyOtpResponseListener;

public class VerifyOTPActivity extends AppCompatActivity implements OtpCallbacks {
    public LinearLayout verifyOtpLayout, enterOtpLayout, resendLayout;
    public Pinview otpView;
    public TextView sentNumberText, changeNumberText, counterText, emptyText;
    public Button refreshButton;
    public CountDownTimer countDownTimer;
    public SmsBroadcastReceiver smsReceiver;
    /**
     * otp is filled from the Pinview only when the verify layout is clicked. referralCode is read
     * from the Intent but is not part of the verification request built below.
     */
    public String deviceId = "", mobileNo = "", otp, referralCode = "", resendMobileNo, pendingValue;
    /**
     * Comes from the "isNewUser" extra, defaulting to true, and is copied into
     * NotifyDetail.newUser.
     */
    public boolean newUser;
    public RelativeLayout progressLayout, mainLayout;
    public LinearLayout emptyLayout;
    public ImageView emptyImage;

    public static String getTagName() {
        return "VerifyOTPActivity";
    }

    /**
     * The total length is seconds*1000+1000 ms with one tick per second. The extra second lets the
     * label start near the full count: for 60, about 60 999 ms left gives 60 after integer
     * division, rather than the label opening at 59.
     */
    public void startCountdown(int seconds) {
        countDownTimer = new CountDownTimer(seconds * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int progress = (int) (millisUntilFinished / 1000);
                // %02d pads to two digits, so 5 seconds left shows as "05".
                counterText.setText(JsonUtils.newStringBuilder("You will receive OTP in ").append(String.format("%02d", progress)).append(" seconds").toString());
            }

            // Resend becomes reachable here, by swapping the countdown label for the resend
            // layout.
            public void onFinish() {
                counterText.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Expects otp to have been set first; the verify click handler does this. With no network it
     * only switches to the empty state and sends nothing.
     */
    public final void verifyOtp(Context context) {
        if (!Utils.isNetworkAvailable(context, false)) {
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("No Internet");
            refreshButton.setText("Retry");
            emptyImage.setImageResource(R.drawable.img_no_internet);
            mainLayout.setVisibility(View.INVISIBLE);
        } else {
            // Hides the soft keyboard of whichever view has focus; this is skipped when nothing
            // has focus, because getCurrentFocus then returns null.
            View view = this.getCurrentFocus();
            if(view != null){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }

            // Device and location values are read as string preferences by key, so the keys must
            // match the ones used where they are written.
            String imeiNo = Utils.getStringPreference(this,"imeino");
            String phoneCompany = Utils.getStringPreference(this,"phonecompany");
            String deviceModal = Utils.getStringPreference(this,"devicemodal");
            String deviceOs = Utils.getStringPreference(this,"deviceos");
            String latitude = Utils.getStringPreference(this,"latitude");
            String longitude = Utils.getStringPreference(this,"longitude");
            String token  = Utils.getStringPreference(this,"device_token");

            JSONObject verifyOtpReqObj = null;
            // NotifyDetail carries the typed OTP, the newUser flag, the stored device token and
            // the device and location details; Gson turns its fields into JSON text.
            NotifyDetail notifyDetail = new NotifyDetail();
            notifyDetail.deviceId = deviceId;
            notifyDetail.token = token;
            notifyDetail.otp = otp;
            notifyDetail.newUser = newUser;
            notifyDetail.imeiNo = imeiNo;
            notifyDetail.phoneCompany = phoneCompany;
            notifyDetail.deviceOs = deviceOs;
            notifyDetail.deviceModal = deviceModal;
            notifyDetail.latitude = latitude;
            notifyDetail.longitude = longitude;
            String serializedObj = new Gson().toJson(notifyDetail);


            // objRef starts as an empty object, so if parsing the Gson text fails, the request
            // still goes out with an empty objNotify instead of null.
            JSONObject objRef = new JSONObject();
            try {
                objRef = new JSONObject(serializedObj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The outer request is built on the object returned by JsonUtils.createJsonObject. The puts
            // below then add serviceNo, mobileNo and the nested objNotify.
            verifyOtpReqObj = JsonUtils.createJsonObject("objNotify: ", objRef);

            try {

                // Every request in these screens goes to the same endpoint and differs only in
                // serviceNo and the other keys; this one uses 35.
                verifyOtpReqObj.put("serviceNo", 35);
                verifyOtpReqObj.put("mobileNo", mobileNo);
                verifyOtpReqObj.put("objNotify", objRef);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The progress overlay is coloured and shown before sending; nothing in this method
            // hides it again.
            progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
            progressLayout.setVisibility(View.VISIBLE);
            ApiRequestHelper.sendRequest(this, "https://shop-api.example/admin/WebServices_V237.php", verifyOtpReqObj, new VerifyOtpResponseListener(VerifyOTPActivity.this));
            // Restores the main layout and clears the empty state, which undoes an earlier offline
            // attempt when this runs from Retry.
            mainLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);
        mobileNo = getIntent().getStringExtra("mono");
        referralCode = getIntent().getStringExtra("referral");
        // A missing extra counts as a new user.
        newUser = getIntent().getBooleanExtra("isNewUser", true);
        verifyOtpLayout = findViewById(R.id.ll_VerifyOTP);
        enterOtpLayout = findViewById(R.id.ll_EnterOTP);
        resendLayout = findViewById(R.id.ll_Resend);
        otpView = findViewById(R.id.ed_OTP);
        otpView.setFocusable(true);
        sentNumberText = findViewById(R.id.tv_sentMonumber);
        changeNumberText = findViewById(R.id.tv_ChangeNumber);
        counterText = findViewById(R.id.tv_Counter);
        progressLayout = findViewById(R.id.progress_LoadProduct);
        mainLayout = findViewById(R.id.rl_main);
        emptyImage = findViewById(R.id.img_empty);
        emptyLayout = findViewById(R.id.empty_layout);
        refreshButton = findViewById(R.id.btn_refresh);
        emptyText = findViewById(R.id.tv_empty);
        sentNumberText.setText(JsonUtils.newStringBuilder("SMS sent to +91 ").append(mobileNo).toString());

        // The receiver is given this activity directly so an SMS broadcast can reach it. It is
        // registered on the application context, so the unregister in onDestroy must use that same
        // context.
        smsReceiver = new SmsBroadcastReceiver();
        smsReceiver.verifyActivity = VerifyOTPActivity.this;
        IntentFilter intentFilter = new IntentFilter();
        // SMS_RETRIEVED is the Google Play services SMS Retriever broadcast action.
        intentFilter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED");
        getApplicationContext().registerReceiver(smsReceiver, intentFilter);

        // The countdown starts immediately; the resend option appears only after it finishes.
        startCountdown(60);
        verifyOtpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the Pinview value into the otp field that verifyOtp sends; an empty value
                // only shows a toast.
                otp = otpView.getValue();
                if (otp.length() == 0) {
                    Toast.makeText(VerifyOTPActivity.this, "Please Enter OTP", Toast.LENGTH_LONG).show();
                } else {
                    verifyOtp(VerifyOTPActivity.this);
                }
            }
        });
        changeNumberText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing this screen after starting login keeps back navigation from returning
                // to it.
                Intent intent = new Intent(VerifyOTPActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        });
        resendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is resent only if it has exactly 10 characters; a 9-character number
                // gets the toast instead.
                resendMobileNo = mobileNo;
                if (resendMobileNo.length() != 10) {
                    Toast.makeText(VerifyOTPActivity.this, "Please Enter Valid Mobile No.", Toast.LENGTH_LONG).show();
                } else {
                    resendOtp(resendMobileNo);
                }
            }
        });

        // The listener body is empty, so completing the pin triggers nothing; verification waits
        // for the click on the verify layout.
        otpView.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                retry(VerifyOTPActivity.this,VerifyOTPActivity.this);
            }
        });

    }

    /**
     * Sends only serviceNo 6 and the number, with OtpCallback receiving this activity. Unlike
     * verifyOtp, it runs no network check and does not hide the keyboard.
     */
    private void resendOtp(String mobileNo) {
        JSONObject resendOtpObj = new JSONObject();
        try {
            resendOtpObj.put("serviceNo", 6);
            resendOtpObj.put("mobileNo", mobileNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
        progressLayout.setVisibility(View.VISIBLE);
        ApiRequestHelper.sendRequest(this, "https://shop-api.example/admin/WebServices_V237.php", resendOtpObj, new OtpCallback(VerifyOTPActivity.this));
    }

    /**
     * Static entry point used by the Retry button, which passes the same instance as both activity
     * and context.
     */
    public static void retry(VerifyOTPActivity activity, Context context) {
        activity.verifyOtp(context);
    }

    @Override
    protected void onDestroy() {
        // Without this, the application-context registration would outlive the activity and keep
        // the receiver's reference to it.
        getApplicationContext().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }


}
