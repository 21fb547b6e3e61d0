// Stand-in for the payment gateway SDK's result callback (the SDK can't be had here).
package unnamed;

import android.os.Bundle;

/**
 * Told the outcome of a transaction started with PaytmPayment.startTransaction. The bundle holds
 * the gateway's answer under STATUS, RESPCODE ("01" paid), RESPMSG, ORDERID, TXNID, TXNAMOUNT,
 * TXNDATE, GATEWAYNAME, PAYMENTMODE, CURRENCY and MID.
 */
public interface PaytmResultCallback {
    void onTransactionResponse(Bundle bundle);
}
