/*
 * Gson fills this data holder from the wallet service's JSON, using each field's SerializedName as
 * its key; it is Serializable, so it can be passed around whole.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One wallet transaction of UserWalletTransactionService.
 */
public class Transaction implements Serializable {

    @SerializedName("transactionId")
    public String transactionId;

    @SerializedName("type")
    public String type;

    @SerializedName("date")
    public String date;

    /**
     * The amount stays the String the server sends; nothing here parses it.
     */
    @SerializedName("amount")
    public String amount;

    /**
     * WalletHistoryCallback sorts transactions by this value: 1 goes to the credit tab, 2 to the
     * debit tab, and any other value to the other tab.
     */
    @SerializedName("mode")
    public int mode;

    @SerializedName("status")
    public String status;
}
