/*
 * Gson model of a weekly sales target; dates stay strings as received, and the amounts are
 * primitive doubles, so they are 0 when absent.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WeeklySalesTarget {

    @SerializedName("weekStartDate")
    public String weekStartDate;

    @SerializedName("weekEndDate")
    public String weekEndDate;

    @SerializedName("targetSalesAmt")
    public double targetSalesAmount;


    @SerializedName("totalSaleOfWeek")
    public double totalSalesOfWeek;

    @SerializedName("bonusAmt")
    public double bonusAmount;
}
