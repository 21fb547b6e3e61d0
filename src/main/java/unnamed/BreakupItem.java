/*
 * Gson-mapped commission entry from commListArr; every field is text, and BreakupAdapter shows
 * each one without parsing, adding only a "#" before the order id and the rupee sign before the
 * amount.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One commission entry of commListArr.
 */
public class BreakupItem implements Serializable {

    @SerializedName("orderId")
    public String orderId;

    @SerializedName("productName")
    public String productName;

    @SerializedName("earnAmt")
    public String earnAmt;

    @SerializedName("earnDate")
    public String earnDate;

    @SerializedName("earnStatus")
    public String earnStatus;
}
