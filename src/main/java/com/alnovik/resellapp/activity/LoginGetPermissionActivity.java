/*
 * Asks for location, storage and phone-state permissions when the user taps Continue, and shows a
 * progress overlay while the request runs. When the result arrives, the activity saves the GPS
 * coordinates if location access is granted, and the device ID, brand, model and OS version if
 * phone-state access is granted, all into preferences through `Utils`. It then opens
 * `MainActivity` with `isUpdateAvailable` set to false and finishes, whichever permissions were
 * granted.
 */
package com.alnovik.resellapp.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.GPSTracker;
import com.alnovik.resellapp.utils.Utils;

public class LoginGetPermissionActivity extends AppCompatActivity {

    public RelativeLayout progressLayout;
    public TextView continueText;
    public String deviceId;
    public int userId, cartItemCount;
    /**
     * Requested together under request code 100, which `onRequestPermissionsResult` matches.
     */
    public String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_get_permission);

        userId = Utils.getIntPreference(this, "Userid");
        SharedPreferences userdetail = this.getSharedPreferences("AlnoVik", Context.MODE_PRIVATE);
        // The cart count is read from the "AlnoVik" preferences file and defaults to 0.
        cartItemCount = userdetail.getInt("cartItem", 0);

        progressLayout = (RelativeLayout) findViewById(R.id.progress_LoadProduct);
        continueText = (TextView) findViewById(R.id.tv_continue);

        continueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay is shown right after the request is made and stays up until this
                // activity finishes.
                ActivityCompat.requestPermissions(LoginGetPermissionActivity.this, PERMISSIONS, 100);
                progressLayout.setBackgroundColor(getResources().getColor(R.color.progressbgcolor));
                progressLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100: {
                int length = grantResults.length;
                // The current permission state is checked rather than `grantResults`, so a
                // permission granted earlier also counts.
                if (ContextCompat.checkSelfPermission(LoginGetPermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    GPSTracker gpsTracker = new GPSTracker(this);
                    String latitude = "", longitude = "";
                    // When no location is available, empty strings are stored, overwriting any
                    // saved coordinates.
                    if (gpsTracker.canGetLocation) {
                        latitude = String.valueOf(gpsTracker.latitude);
                        longitude = String.valueOf(gpsTracker.longitude);
                    }
                    Utils.setStringPreference(this, "latitude", latitude);
                    Utils.setStringPreference(this, "longitude", longitude);
                }
                if (ContextCompat.checkSelfPermission(LoginGetPermissionActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    String phoneBrand = android.os.Build.BRAND;
                    String phoneName = Build.MODEL;
                    String phoneOS = Build.VERSION.RELEASE;
                    // collecting imei no.
                    TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                    // If `getDeviceId` throws, the exception is ignored and `deviceId` keeps its
                    // previous value (null on first use), which is stored anyway.
                    try {
                        deviceId = tm.getDeviceId();
                    } catch (Exception e) {

                    }
                    Utils.setStringPreference(this, "imeino", deviceId);
                    Utils.setStringPreference(this, "phonecompany", phoneBrand);
                    Utils.setStringPreference(this, "devicemodal", phoneName);
                    Utils.setStringPreference(this, "deviceos", phoneOS);

                }
                // This runs for every outcome of request 100, so the user always moves on to
                // `MainActivity`.
                Intent isUpdateAvailable = new Intent(this, MainActivity.class);
                isUpdateAvailable.putExtra("isUpdateAvailable", false);
                startActivity(isUpdateAvailable);
                finish();
            }
        }
    }
}
