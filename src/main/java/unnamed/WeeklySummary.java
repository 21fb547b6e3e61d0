/*
 * Gson model of one week's sales summary. The JSON keys totalSaleAmt and bonusAmt map to the
 * longer field names. bonusAmount is a boxed Double, so it stays null when its key is absent,
 * while the int counts default to 0.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class WeeklySummary {

   @SerializedName("weekStartDate")
   public String weekStartDate;

   @SerializedName("weekEndDate")
   public String weekEndDate;

   @SerializedName("totalSaleAmt")
   public int totalSaleAmount;

   @SerializedName("bonusAmt")
   public Double bonusAmount;

   @SerializedName("totalOrders")
   public int totalOrders;

   @SerializedName("verifiedOrders")
   public int verifiedOrders;

   @SerializedName("pendingOrders")
   public int pendingOrders;

}
