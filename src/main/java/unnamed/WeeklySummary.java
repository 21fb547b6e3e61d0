package unnamed;

/**
 * bonusAmount is a boxed Double, so it can be null. The int counts default to 0.
 */
public class WeeklySummary {

   @c12("weekStartDate")
   public String weekStartDate;

   @c12("weekEndDate")
   public String weekEndDate;

   @c12("totalSaleAmt")
   public int totalSaleAmount;

   @c12("bonusAmt")
   public Double bonusAmount;

   @c12("totalOrders")
   public int totalOrders;

   @c12("verifiedOrders")
   public int verifiedOrders;

   @c12("pendingOrders")
   public int pendingOrders;

}
