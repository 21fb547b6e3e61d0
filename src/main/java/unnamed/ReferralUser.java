/*
 * Holds one referred user's stats as read by Gson, where each SerializedName ties a field to the
 * JSON key of the same name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class ReferralUser {

    @SerializedName("refUserId")
    public int refUserId;
    @SerializedName("refUser")
    public String refUser;
    @SerializedName("profileImg")
    public String profileImg;
    @SerializedName("totalRefEarn")
    public int totalRefEarn;
    @SerializedName("totalOrderByRefUser")
    public int totalOrderByRefUser;
    @SerializedName("totalOrdCostByRefUser")
    public int totalOrdCostByRefUser;
}
