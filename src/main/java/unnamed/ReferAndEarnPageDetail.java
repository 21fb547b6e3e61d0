/*
 * Holds one entry of the refer-and-earn page answer, filled by Gson from the JSON keys named in
 * each field's SerializedName. ReferralDetailListener reads the first entry to fill the screen.
 * The three counts are ints, so they arrive as whole numbers, while earnUpToAmount stays text.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Refer-and-earn page data of ReferAndEarnPageService.
 */
public class ReferAndEarnPageDetail implements Serializable {

    @SerializedName("referralCode")
    public String referralCode;

    @SerializedName("earnUpToAmount")
    public String earnUpToAmount;

    @SerializedName("firstDescLine")
    public String firstDescLine;

    @SerializedName("secondDescLine")
    public String secondDescLine;

    @SerializedName("termsDesc")
    public String termsDesc;

    @SerializedName("termsUrl")
    public String termsUrl;

    @SerializedName("totalReferral")
    public int totalReferral;

    @SerializedName("totalEarning")
    public int totalEarning;

    @SerializedName("pendingEarning")
    public int pendingEarning;
}
