package unnamed;

/**
 * Referral figures for one referred user. Each field binds to the JSON key named in its
 * annotation.
 */
public class ReferralUser {

    @JsonField("refUserId")
    public int refUserId;
    @JsonField("refUser")
    public String refUser;
    @JsonField("profileImg")
    public String profileImg;
    @JsonField("totalRefEarn")
    public int totalRefEarn;
    @JsonField("totalOrderByRefUser")
    public int totalOrderByRefUser;
    @JsonField("totalOrdCostByRefUser")
    public int totalOrdCostByRefUser;
}
