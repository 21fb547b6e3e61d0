/*
 * Gson fills this data holder from the user service's JSON; after a right OTP,
 * VerifyOtpResponseListener stores userId and cartItem from the first entry.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One user entry of UserService.
 */
public class UserDetail implements Serializable {

    @SerializedName("userId")
    public int userId;

    @SerializedName("cartItem")
    public int cartItem;

    /**
     * The wallet balance stays the String the server sends.
     */
    @SerializedName("walletBalance")
    public String walletBalance;

    @SerializedName("newUser")
    public boolean newUser;
}
