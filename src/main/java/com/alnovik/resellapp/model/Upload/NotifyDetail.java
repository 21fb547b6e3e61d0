/*
 * Device and login data for the server: location as strings, device and OS descriptors, an OTP, a
 * token, a device id and a newUser flag. Defaults are empty strings and false, so unset fields
 * still appear in the JSON.
 */
package com.alnovik.resellapp.model.Upload;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class NotifyDetail implements Serializable {
    @SerializedName("longitude") public String longitude = "";
    @SerializedName("latitude") public String latitude = "";
    @SerializedName("deviceOs") public String deviceOs = "";
    @SerializedName("deviceModal") public String deviceModal = "";
    @SerializedName("phoneCompany") public String phoneCompany = "";
    @SerializedName("imeiNo") public String imeiNo = "";
    @SerializedName("otp") public String otp = "";
    @SerializedName("token") public String token = "";
    @SerializedName("deviceId") public String deviceId = "";
    @SerializedName("newUser") public Boolean newUser = false;
}
