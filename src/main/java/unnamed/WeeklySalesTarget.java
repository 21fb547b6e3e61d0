package unnamed;

/**
 * One week's sales target, bonus and actual total. Dates are kept as the strings received.
 */
public class WeeklySalesTarget {

    @JsonField("weekStartDate")
    public String weekStartDate;

    @JsonField("weekEndDate")
    public String weekEndDate;

    @JsonField("targetSalesAmt")
    public double targetSalesAmount;


    @JsonField("totalSaleOfWeek")
    public double totalSalesOfWeek;

    @JsonField("bonusAmt")
    public double bonusAmount;
}
