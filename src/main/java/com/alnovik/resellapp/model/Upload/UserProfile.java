/*
 * Profile fields sent to the server; the strings start empty so unset values are still written.
 */
package com.alnovik.resellapp.model.Upload;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class UserProfile implements Serializable {
    @SerializedName("fullName") public String fullName = "";
    /**
     * An int code that starts at 1; the shown code gives its values no meaning.
     */
    @SerializedName("gender") public int gender = 1;
    @SerializedName("profilePic") public String profilePic = "";
    @SerializedName("emailAddress") public String emailAddress = "";
    @SerializedName("mobileNo") public String mobileNo = "";
    @SerializedName("referralCode") public String referralCode = "";
    @SerializedName("dateOfBirth") public String dateOfBirth = "";
}
