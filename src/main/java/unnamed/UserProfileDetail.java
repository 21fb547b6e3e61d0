/*
 * Gson fills this data holder from the profile service's JSON; text fields missing from the JSON
 * stay null, and a missing gender stays zero.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Profile of UserProfileService.
 */
public class UserProfileDetail implements Serializable {

    @SerializedName("fullName")
    public String fullName;

    @SerializedName("gender")
    public int gender;

    @SerializedName("profilePic")
    public String profilePic;

    @SerializedName("emailAddress")
    public String emailAddress;

    @SerializedName("mobileNo")
    public String mobileNo;

    @SerializedName("referralCode")
    public String referralCode;

    /**
     * The date of birth is kept as the server's string and is never parsed here.
     */
    @SerializedName("dateOfBirth")
    public String dateOfBirth;
}
