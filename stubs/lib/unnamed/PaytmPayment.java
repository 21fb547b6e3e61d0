// Stand-in for the payment gateway SDK's transaction manager (the SDK can't be had here). It takes
// no money and opens no payment page: every transaction is answered UNPAID, unless a test has
// called setAnswerPaid(true) first.
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one payment of a PaytmOrderParams and reports it to the PaytmResultCallback on the main
 * thread.
 */
public class PaytmPayment {

    private static volatile boolean answerPaid = false;
    private static final AtomicInteger transactionNo = new AtomicInteger(1);

    public final PaytmOrderParams order;
    public final PaytmResultCallback callback;
    public boolean appInvokeEnabled = true;
    public String showPaymentUrl = "";

    public PaytmPayment(PaytmOrderParams order, PaytmResultCallback callback) {
        this.order = order;
        this.callback = callback;
    }

    /**
     * For tests only: true makes the following transactions answer paid, false (the default)
     * unpaid.
     */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * Answers the transaction on the main thread; requestCode is kept for the SDK's signature.
     */
    public void startTransaction(Activity activity, int requestCode) {
        final Bundle bundle = new Bundle();
        boolean paid = answerPaid && order.txnToken != null && !order.txnToken.isEmpty();
        bundle.putString("MID", order.merchantId);
        bundle.putString("ORDERID", order.orderId);
        bundle.putString("TXNAMOUNT", order.amount);
        bundle.putString("CURRENCY", "INR");
        bundle.putString("TXNID", "STANDINTXN" + transactionNo.getAndIncrement());
        bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        bundle.putString("GATEWAYNAME", "STANDIN");
        bundle.putString("PAYMENTMODE", paid ? "UPI" : "");
        if (paid) {
            bundle.putString("STATUS", "TXN_SUCCESS");
            bundle.putString("RESPCODE", "01");
            bundle.putString("RESPMSG", "Txn Success");
        } else {
            bundle.putString("STATUS", "TXN_FAILURE");
            bundle.putString("RESPCODE", "141");
            bundle.putString("RESPMSG", "User has not completed transaction.");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(bundle);
            }
        });
    }
}
