/*
 * Gson maps the JSON "amount" field onto this int; if the field is missing, it stays zero.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Earning total of TotalEarningListService.
 */
public class TotalEarningDetail implements Serializable {

    @SerializedName("amount")
    public int amount;
}
