// Stand-in for the payment gateway SDK's order (which can't be had here): the values of one
// payment that the app hands to PaytmPayment.
package unnamed;

/**
 * One order to pay: its id, the merchant id, the transaction token from the checksum service, the
 * amount and the address the gateway reports back to.
 */
public class PaytmOrderParams {
    public final String orderId;
    public final String merchantId;
    public final String txnToken;
    public final String amount;
    public final String callbackUrl;

    public PaytmOrderParams(String orderId, String merchantId, String txnToken, String amount, String callbackUrl) {
        this.orderId = orderId;
        this.merchantId = merchantId;
        this.txnToken = txnToken;
        this.amount = amount;
        this.callbackUrl = callbackUrl;
    }
}
