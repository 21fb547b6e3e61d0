/*
 * Gson model for one week of earnings, where each field's JSON key is its SerializedName. The
 * dates, amount and paid status stay as strings, exactly as the server sends them.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One week of UserWeeklyEarningsService.
 */
public class PaymentItem implements Serializable {

    @SerializedName("weeklyNo")
    public int weeklyNo;

    @SerializedName("weekYear")
    public String weekYear;

    @SerializedName("weekStartDate")
    public String weekStartDate;

    @SerializedName("weekEndDate")
    public String weekEndDate;

    @SerializedName("earnAmt")
    public String earnAmt;

    @SerializedName("paidStatus")
    public String paidStatus;
}
