// Stand-in for the payment gateway's checksum service (…/PaytmChecksum/generateChecksum_V1.php),
// which can't be had here. The backend stand-in answers a POST to that path with answer(body).
package stubs.payment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives a transaction token for an order: {"head":{"signature"},"body":{"resultInfo","txnToken"}}.
 * A request without ORDER_ID or TXN_AMOUNT gets resultStatus "F" and an empty token. The token
 * only lets the payment start; whether it is paid is up to the PaytmPayment stand-in.
 */
public final class ChecksumService {

    private static final AtomicInteger tokenNo = new AtomicInteger(1);

    private ChecksumService() {
    }

    /** The answer to one request body (JSON text), as JSON text. */
    public static String answer(String requestBody) {
        JsonObject request;
        try {
            request = JsonParser.parseString(requestBody).getAsJsonObject();
        } catch (RuntimeException e) {
            request = new JsonObject();
        }
        String orderId = text(request, "ORDER_ID");
        String amount = text(request, "TXN_AMOUNT");
        boolean valid = !orderId.isEmpty() && !amount.isEmpty();

        JsonObject resultInfo = new JsonObject();
        resultInfo.addProperty("resultStatus", valid ? "S" : "F");
        resultInfo.addProperty("resultCode", valid ? "0000" : "1001");
        resultInfo.addProperty("resultMsg", valid ? "Success" : "ORDER_ID and TXN_AMOUNT are required");

        JsonObject body = new JsonObject();
        body.add("resultInfo", resultInfo);
        body.addProperty("txnToken", valid ? "STANDINTOKEN" + tokenNo.getAndIncrement() + "-" + orderId : "");

        JsonObject head = new JsonObject();
        head.addProperty("signature", "STANDINSIGNATURE");

        JsonObject reply = new JsonObject();
        reply.add("head", head);
        reply.add("body", body);
        return reply.toString();
    }

    private static String text(JsonObject request, String key) {
        JsonElement value = request.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }
}
