/*
 * Reads the one-time code from an SMS delivered by the Play services SMS Retriever broadcast and
 * gives it to the verification screen. The first run of six digits in the message is written into
 * the screen's otp field and OTP view, and then verification starts. verifyActivity must be set,
 * and must be a VerifyOTPActivity, before a message arrives, because it is cast to that class.
 */
package com.alnovik.resellapp.fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.alnovik.resellapp.activity.VerifyOTPActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.OtpCallbacks;

public class SmsBroadcastReceiver extends BroadcastReceiver {
    public OtpCallbacks verifyActivity = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
            Bundle extras = intent.getExtras();
            Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");
            int statusCode = status.getStatusCode();
            // Status code 0 is CommonStatusCodes.SUCCESS, the only case in which the broadcast
            // carries the message text.
            if (statusCode == 0) {
                String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");
                if (this.verifyActivity != null && message != null) {
                    // Because one alternative is empty, the pattern can match at any position, so
                    // find() returns the first six consecutive digits anywhere in the message.
                    Pattern pattern = Pattern.compile("(|^)\\d{6}");
                    Matcher matcher = pattern.matcher(message);
                    String finalOtp = "";
                    if (matcher.find()) {
                        finalOtp = matcher.group(0);
                        Log.i("SmsBroadcastReceiver", "OTP received");
                    } else {
                        return;
                    }

                    VerifyOTPActivity verifyOTPActivity = (VerifyOTPActivity) this.verifyActivity;
                    // A match is required above, so finalOtp holds six digits here.
                    String otp = verifyOTPActivity.otp = finalOtp.substring(0, 6);
                    verifyOTPActivity.otpView.setValue(otp);
                    verifyOTPActivity.verifyOtp(verifyOTPActivity);
                }
            } else if (statusCode == 15 && this.verifyActivity != null) {
                VerifyOTPActivity verifyOTPActivity = (VerifyOTPActivity) this.verifyActivity;
            }
        }
    }
}
