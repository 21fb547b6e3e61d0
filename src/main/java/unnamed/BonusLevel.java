/*
 * Gson-mapped bonus level whose fields arrive as text; BonusResponseListener parses target to set
 * the top of the weekly progress bar.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One bonus level of WeeklyOfferService.
 */
public class BonusLevel implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("target")
    public String target;

    @SerializedName("amount")
    public String amount;
}
