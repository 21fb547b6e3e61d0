/*
 * Launch screen that gathers start-up data and then decides which screen comes next. onCreate goes
 * full screen, applies the saved language, opens an install-referrer connection whose callback
 * fills referralCode, and copies any notification extras into fields, mapping the notification
 * type to a collectionTarget code. With network it calls checkAppVersion; without it, a retry
 * dialog calls it later. Both outcomes of the version request lead to navigateNext, which sends a
 * stored user towards a Firebase token fetch and sends anyone else to the maintenance or
 * onboarding screen. The static helpers and the separate listener classes receive the activity and
 * read and write its public fields, which act as shared state.
 */
package com.alnovik.resellapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.gson.Gson;

import com.google.firebase.iid.FirebaseInstanceId;
import com.alnovik.resellapp.activity.OnBoardingActivity;
import com.alnovik.resellapp.activity.UnderMaintenanceActivity;
import com.alnovik.resellapp.model.Upload.NotifyDetail;
import com.alnovik.resellapp.utils.Utils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.ExitClickListener;
import unnamed.JsonUtils;
import unnamed.NavigationHelper;
import unnamed.PreferenceHelper;
import unnamed.ResponseCallback;
import unnamed.ServiceResponse;
import unnamed.SplashResponseHandler;
import unnamed.TokenSuccessListener;

public class SplashActivity extends AppCompatActivity implements InstallReferrerStateListener {

    public PreferenceHelper preferences;

    public String logTag = SplashActivity.class.getSimpleName();
    public boolean isOrderSuccess;
    public int versionNo;
    /**
     * Filled from the version-check response: maintenanceFlag takes isCompulsoryUpdate,
     * forceUpdateFlag takes isUpdateAvailable, and underMaintenanceFlag takes isAppInMaintenance.
     * If the request fails, all three keep these false defaults.
     */
    public Boolean maintenanceFlag = false, forceUpdateFlag = false, underMaintenanceFlag = false;
    /**
     * Nothing in this class assigns token; sendDeviceDetails sends whatever value it holds at that
     * moment.
     */
    public String token = "", notifyUrlId = "";
    /**
     * navigateNext loads userId from the "Userid" preference, and 0 stands for no stored user;
     * parentCatId comes from the notification extras.
     */
    public int userId, parentCatId = 0;
    public String deviceId = "";
    public String notifyUrlType;
    public String title="",notifyTitle="";
    /**
     * Destination code derived from notifyUrlType: 1 URL or catalog, 2 category, 3 none, 4 the
     * curated catalog lists, 5 order status, 6 earnings, 51 to 55 the profile-related pages. It
     * stays 0 when the type is missing, cannot be parsed or matches none of these.
     */
    public int collectionTarget = 0;
    public int collectionType = 0;

    /**
     * Set asynchronously by onInstallReferrerSetupFinished. navigateNext passes it to onboarding
     * as it stands at that moment, which can still be the empty default if the referrer result has
     * not arrived yet.
     */
    public  String referralCode = "";
    public String underMaintenanceMessage = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag is set before the content view is inflated, so the splash layout is
        // shown without a status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);

        // Get saved app language from preferences
        preferences = new PreferenceHelper(this);
        String prefLang = preferences.getLanguage();
        Locale locale = new Locale(prefLang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        isOrderSuccess = Utils.getBooleanPref(this, "IsOederSuccess");

        versionNo = NavigationHelper.getVersionCode(this);
        String versionName = NavigationHelper.getVersionName(this);

        // The connection result arrives later in onInstallReferrerSetupFinished, because this
        // activity is passed as the listener.
        referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(this);

        Animation snumSlideInAnimation = AnimationUtils.loadAnimation(this, R.anim.fadout);
        ImageView imgLogo = findViewById(R.id.img_logo);
        imgLogo.startAnimation(snumSlideInAnimation);

        //region get notification message while screen is open
        if (getIntent().getExtras() != null ) {
            notifyUrlType = getIntent().getStringExtra("notifyUrlType");
            notifyUrlId = getIntent().getStringExtra("notifyUrlId");
            String notifyId = getIntent().getStringExtra("notifyId");
            notifyTitle = getIntent().getStringExtra("notifyTitle");
            title = getIntent().getStringExtra("title");
            String channelId=getIntent().getStringExtra("channelId");
            // A missing extra makes parseInt receive null, and both that case and non-numeric text
            // throw; the catch sets parentCatId to 0.
            try {
                parentCatId = Integer.parseInt(getIntent().getStringExtra("parentCatId"));
            } catch (Exception e) {
                parentCatId=0;
            }

            notifyUrlId = getIntent().getStringExtra("notifyUrlId");
            title = getIntent().getStringExtra("title");
            notifyTitle = getIntent().getStringExtra("notifyTitle");
            String android_channel_id=getIntent().getStringExtra("android_channel_id");
            notifyId = getIntent().getStringExtra("notifyId");
            String notificationLogId=getIntent().getStringExtra("NotificationLogId");
            String parentNodeId=getIntent().getStringExtra("parentCatId");
            String isFirstStepChild=getIntent().getStringExtra("isFirstStepChild");
            channelId=getIntent().getStringExtra("channelId");

            try {
                // When notifyUrlType is null, collectionType keeps its current value. A
                // non-numeric type throws, and the catch below skips the whole mapping, so
                // collectionTarget stays 0.
                if (notifyUrlType != null) {
                    collectionType = Integer.parseInt(notifyUrlType);
                }

                // The checks run in order and the first match wins. For example, if notifyUrlType
                // holds the Category code, collectionType equals Category.toInt() and
                // collectionTarget becomes 2.
                if (collectionType == Utils.CollectionType.Url.toInt() || collectionType == Utils.CollectionType.Catalog.toInt() ) {
                    collectionTarget = 1;
                } else if (collectionType == Utils.CollectionType.Category.toInt()){
                    collectionTarget = 2;
                }
                else if (collectionType == Utils.CollectionType.None.toInt()){
                    collectionTarget = 3;
                }
                else if(collectionType == Utils.CollectionType.New_Arrival_Catalog.toInt() ||
                        collectionType == Utils.CollectionType.Based_On_Price.toInt() ||
                        collectionType == Utils.CollectionType.Best_Selling_Catalog.toInt() ||
                        collectionType == Utils.CollectionType.Top_Rated_Catalog.toInt()){
                    collectionTarget = 4;
                }

                else if(collectionType == Utils.CollectionType.Order_Status_Update.toInt() ){
                    collectionTarget = 5;
                }
                else if(collectionType == Utils.CollectionType.Success_Earning.toInt() ){
                    collectionTarget = 6;
                }

            else if(collectionType == Utils.CollectionType.Edit_Profile.toInt() ){
                collectionTarget = 51;
            }
            else if(collectionType == Utils.CollectionType.Bank_Details.toInt() ){
                collectionTarget = 52;
            }
            else if(collectionType == Utils.CollectionType.Weekly_Bonus.toInt() ){
                collectionTarget = 53;
            }
            else if(collectionType == Utils.CollectionType.Refer_and_Earn.toInt() ){
                collectionTarget = 54;
            }
            else if(collectionType == Utils.CollectionType.Support.toInt() ){
                collectionTarget = 55;
            }

        } catch (Exception ex){
                ex.getMessage();
            }
        }
        //endregion

        if (!Utils.isNetworkAvailable(this,false)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage(R.string.error_internet_check);
            builder.setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {

                    if (!Utils.isNetworkAvailable(SplashActivity.this,false)) {
                        builder.create().show();
                    } else {
                        checkAppVersion();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                    finish();
                 }
            });

            builder.create().show();
        } else {
            checkAppVersion();
        }
    }

    /**
     * Sends service 51 with this build's version code. Both the success and error callbacks call
     * navigateNext, so start-up continues whether or not the check succeeds; on error the flags
     * keep their earlier values.
     */
    public final void checkAppVersion()
    {
        //Check for update
        JSONObject Request = new JSONObject();
        try {
            Request.put("serviceNo", 51);
            Request.put("versionNo", versionNo);
            String JSONvalue = Request.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // sendDeviceDetails posts to the same endpoint, and the serviceNo field in the request
        // tells the two calls apart.
        String url = "https://shop-service.example/admin/WebServices_V237.php";
        ApiRequestHelper.sendRequest(SplashActivity.this, url, Request, new ResponseCallback() {
            @Override
            public void onSuccess(String Response) {
                ServiceResponse res = JsonUtils.fromJson(Response, Response, ServiceResponse.class);

                maintenanceFlag = res.isCompulsoryUpdate;
                forceUpdateFlag = res.isUpdateAvailable;
                underMaintenanceFlag = res.isAppInMaintenance;
                underMaintenanceMessage = res.message;
                navigateNext(SplashActivity.this);
            }
            @Override
            public void onError(String Response) {
                Response.toString();
                navigateNext(SplashActivity.this);
            }
        });
    }

    /**
     * Static, and works only through the activity it is given; the try/catch turns any failure to
     * read the user ID preference into 0, which means no stored user.
     */
    public static void navigateNext(final SplashActivity splashActivity) {
        //Get User Id
        try {
            splashActivity.userId = Utils.getIntPreference(splashActivity, "Userid");
        } catch (Exception e) {
            splashActivity.userId = 0;
        }
        if (splashActivity.userId != 0) {
            if (Utils.isNetworkAvailable(splashActivity,false)) {
                // The listener runs on the main thread, so it can use the activity and its UI
                // directly. The token request is made only for a stored user who is online.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                        new TokenSuccessListener(splashActivity));
            } else {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(splashActivity);
                    builder.setCancelable(false).setMessage(R.string.error_internet_check)
                            .setPositiveButton("Exit", new ExitClickListener(splashActivity));
                    builder.create().show();
                } catch (Exception ex) {
                }
            }

        } else {

            // The maintenance flag is checked only in this branch, for users with no stored ID.
            // Both paths call finish, so pressing back on the next screen does not return to the
            // splash.
            if (splashActivity.underMaintenanceFlag) {
                Intent mainIntent = new Intent(splashActivity, UnderMaintenanceActivity.class);
                mainIntent.putExtra("message", splashActivity.underMaintenanceMessage);
                splashActivity.startActivity(mainIntent);
                splashActivity.finish();
            }else {
                Intent mainIntent = new Intent(splashActivity, OnBoardingActivity.class);
                mainIntent.putExtra("referral",splashActivity.referralCode);
                splashActivity.startActivity(mainIntent);
                splashActivity.finish();
            }
        }
    }

    /**
     * Collects ANDROID_ID plus device details that were saved earlier in preferences, together
     * with the current token, into a NotifyDetail. Gson serializes it, and the text is parsed back
     * into a JSONObject; if that parse fails, an empty object is sent instead.
     */
    public static void sendDeviceDetails(SplashActivity splashActivity) {
        try {
            splashActivity.deviceId = Settings.Secure.getString(splashActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
            ex.getMessage();
        }
        String imeino = Utils.getStringPreference(splashActivity, "imeino");
        String phonecompany = Utils.getStringPreference(splashActivity, "phonecompany");
        String devicemodal = Utils.getStringPreference(splashActivity, "devicemodal");
        String deviceos = Utils.getStringPreference(splashActivity, "deviceos");
        String latitude = Utils.getStringPreference(splashActivity, "latitude");
        String longitude = Utils.getStringPreference(splashActivity, "longitude");

        NotifyDetail notifyObj = new NotifyDetail();
        notifyObj.deviceId = splashActivity.deviceId;
        notifyObj.token = splashActivity.token;
        notifyObj.imeiNo = imeino;
        notifyObj.phoneCompany = phonecompany;
        notifyObj.deviceOs = deviceos;
        notifyObj.deviceModal = devicemodal;
        notifyObj.latitude = latitude;
        notifyObj.longitude = longitude;
        String jsonInString = new Gson().toJson(notifyObj);

        JSONObject notifyDetail = new JSONObject();
        try {
            notifyDetail = new JSONObject(jsonInString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // serviceNo 10, the user ID and the notify object are added on top of the object JsonUtils
        // creates, and the reply goes to SplashResponseHandler.
        JSONObject RequestObj = JsonUtils.createJsonObject("objUserProfile: ", notifyDetail);
        try {
            RequestObj.put("serviceNo", 10);
            RequestObj.put("userId", splashActivity.userId);
            RequestObj.put("objNotify", notifyDetail);

            String JSONvalue = RequestObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "https://shop-service.example/admin/WebServices_V237.php";
        ApiRequestHelper.sendRequest(splashActivity, url, RequestObj, new SplashResponseHandler(splashActivity));
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        // 0 means the referrer service connected successfully
        if(responseCode == 0) {
            try {
                // The outer call returns the referrer details and the inner one the referrer
                // string, which is then stored for navigateNext. The finally block closes the
                // connection whether or not the read throws.
                String referrerCode = referrerClient.getInstallReferrer().getInstallReferrer();

                referralCode = referrerCode;
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                referrerClient.endConnection();
            }

        } else {
            referrerClient.endConnection();
        }
    }

    /**
     * Created in onCreate; both the setup callback and onDestroy close it through this reference.
     */
    public InstallReferrerClient referrerClient;

    @Override
    public void onInstallReferrerServiceDisconnected() {
    }

    @Override
    protected void onDestroy() {
        // Closes the connection if the activity is destroyed while it may still be open, for
        // example before the setup callback has run.
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
        super.onDestroy();
    }
}
