/*
 * Handles Firebase Cloud Messaging for the app. When it gets a new token, it stores the token,
 * pairs it with the device's ANDROID_ID and sends both to the web service as service 10 for the
 * signed-in user. A data message is mapped field by field into showNotification. That method
 * builds a notification whose tap opens SplashActivity with every field as an extra. The
 * notifyUrlType value picks the notification id, the channel and the vibration.
 */
package com.alnovik.resellapp.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.SplashActivity;
import com.alnovik.resellapp.model.Upload.NotifyDetail;
import com.alnovik.resellapp.utils.Utils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiRequestHelper;
import unnamed.JsonUtils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Rebuilt on each showNotification call and used as the tap target of the pending intent.
     */
    public Intent notificationIntent;

    @Override
    public void onNewToken(String s) {
        // The token is stored first and then read back from the same preference, so the request
        // carries the stored value.
        Utils.setStringPreference(this, "device_token", s);
        String token = Utils.getStringPreference(this, "device_token");
        String android_id = "";
        try {
            // If the lookup throws, android_id stays "" and the registration is still sent, with
            // an empty device id.
            android_id = Settings.Secure.getString(getContentResolver(), "android_id");
        } catch (Exception e) {
            e.getMessage();
        }

        NotifyDetail notifyDetail = new NotifyDetail();
        notifyDetail.deviceId = android_id;
        notifyDetail.token = token;

        Gson gson = new Gson();
        String strNotifyDetail = gson.toJson(notifyDetail);
        JSONObject jsonObject = new JSONObject();
        try {
            // The Gson output is turned into a JSONObject so that it can be nested. If parsing
            // fails, jsonObject stays an empty object.
            jsonObject = new JSONObject(strNotifyDetail);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        JSONObject UserProfileObject = JsonUtils.createJsonObject("objUserProfile: ", jsonObject);
        try {
            // serviceNo 10 with the signed-in user's id, and the device id and token are nested
            // under objNotify.
            UserProfileObject.put("serviceNo", 10);
            UserProfileObject.put("userId", Utils.getIntPreference(this, "Userid"));
            UserProfileObject.put("objNotify", jsonObject);
            UserProfileObject.toString();
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        // A null callback means the response to this registration is not handled here.
        ApiRequestHelper.sendRequest(this, "https://shop-service.example/admin/WebServices_V237.php", UserProfileObject, null);
    }

    /**
     * notifyUrlType must parse as an int, or the method returns without posting anything. Example:
     * "9" gives id 9 and channel "1", "10" gives id 10 and channel "2", "3" gives id 3 and channel
     * "0", and "" returns at once.
     */
    public void showNotification(String title, String notifyTitle, String message, String notifyUrlType,
            String notifyUrlId, String androidChannelId, String notifyId, String notificationLogId,
            String parentCatId, Boolean isFirstStepChild) {
        int notificationId;
        String channelId;
        try {
            notificationId = Integer.parseInt(notifyUrlType);
            // url types 9 and 10 get their own notification channels
            if (notificationId == 9) {
                channelId = "1";
            } else if (notificationId == 10) {
                channelId = "2";
            } else {
                channelId = "0";
            }
        } catch (Exception e) {
            return;
        }
        notificationIntent = new Intent(this, SplashActivity.class);
        notificationIntent.putExtra("title", title);
        notificationIntent.putExtra("notifyTitle", notifyTitle);
        notificationIntent.putExtra("notifyUrlType", notifyUrlType);
        notificationIntent.putExtra("android_channel_id", androidChannelId);
        notificationIntent.putExtra("notifyUrlId", notifyUrlId);
        notificationIntent.putExtra("notifyId", notifyId);
        notificationIntent.putExtra("NotificationLogId", notificationLogId);
        notificationIntent.putExtra("parentCatId", parentCatId);
        notificationIntent.putExtra("isFirstStepChild", isFirstStepChild);
        notificationIntent.putExtra("channelId", channelId);
        // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing SplashActivity when the
        // notification is tapped.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Each notification's id is its request code, FLAG_UPDATE_CURRENT puts the latest extras
        // into a pending intent that already exists, and FLAG_ONE_SHOT lets it be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setContentTitle(title);
        builder.setContentText(message);
        builder.setAutoCancel(true);
        builder.setPriority(1);
        builder.setSound(defaultSoundUri);
        builder.setChannelId(channelId);
        // Only types 9 and 10 vibrate (1000, 2000, 1000 ms); every other type gets an all-zero
        // pattern.
        long[] vibrationPattern = !notifyUrlType.equals("9") && !notifyUrlType.equals("10")
                ? new long[]{0L, 0L, 0L}
                : new long[]{1000L, 2000L, 1000L};
        builder.setVibrate(vibrationPattern);
        builder.setContentIntent(pendingIntent);
        // From API 26 a channel must exist before its notifications are shown, so the channel is
        // created with androidChannelId as its user-visible name and high importance.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel(channelId, androidChannelId, NotificationManager.IMPORTANCE_HIGH);
            if (notifyUrlType.equals("9") || notifyUrlType.equals("10")) {
                channel.setVibrationPattern(new long[]{1000L, 2000L, 1000L});
                channel.enableVibration(true);
            }
            notificationManager.createNotificationChannel(channel);
        }
        NotificationManagerCompat sender = NotificationManagerCompat.from(this);
        Notification notification = builder.build();
        // side-channel notifications are handed to the side channel by notify instead of being
        // posted directly
        sender.notify(null, notificationId, notification);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String message;
        String notifyTitle;
        String title;
        String notifyUrlId;
        String notificationLogId;
        String body;
        String notifyUrlType;
        String notifyId;
        String parentCatId;
        boolean isFirstStepChild;
        // Data keys are read one by one. Optional keys that are missing come back as null, except
        // parentCatId, which falls back to "0".
        remoteMessage.getData().toString();
        if (remoteMessage.getData().size() > 0) {
            String title2 = remoteMessage.getData().get("title");
            String message2 = remoteMessage.getData().get("body");
            String notifyUrlType2 = remoteMessage.getData().get("notifyUrlType");
            String notifyUrlId2 = remoteMessage.getData().get("notifyUrlId");
            String android_channel_id = remoteMessage.getData().get("android_channel_id");
            String notificationLogId2 = remoteMessage.getData().get("NotificationLogId");
            String notifyId2 = remoteMessage.getData().get("notifyId");
            String notifyTitle2 = remoteMessage.getData().get("notifyTitle");
            String parentCatId2 = remoteMessage.getData().get("parentCatId") != null ? remoteMessage.getData().get("parentCatId") : "0";
            boolean isFirstStepChild2 = Boolean.parseBoolean(remoteMessage.getData().get("isFirstStepChild"));
            // The local names do not match what they hold; for example, notificationLogId holds
            // android_channel_id. The argument order in the showNotification call puts each value
            // back on its matching parameter.
            message = message2;
            notifyTitle = title2;
            notifyUrlType = notifyUrlType2;
            notifyUrlId = notifyUrlId2;
            notificationLogId = android_channel_id;
            body = notifyId2;
            title = notificationLogId2;
            notifyId = notifyTitle2;
            parentCatId = parentCatId2;
            isFirstStepChild = isFirstStepChild2;
        } else {
            // With no data payload every field is empty, so notifyUrlType "" fails to parse in
            // showNotification and no notification is shown.
            notifyId = "";
            parentCatId = "0";
            notifyTitle = "";
            message = "";
            notifyUrlType = "";
            notifyUrlId = "";
            notificationLogId = "";
            body = "";
            title = body;
            isFirstStepChild = false;
        }
        try {
            if (false) {
                throw (IOException) null;
            }
            showNotification(notifyTitle, notifyId, message, notifyUrlType, notifyUrlId, notificationLogId, body, title, parentCatId, isFirstStepChild);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
