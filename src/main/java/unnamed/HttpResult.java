/*
 * Carries everything a finished request produced, so the callback can run later on whichever
 * thread executes this Runnable.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The outcome of one upload, handed to its ResponseHandler when run.
 */
public final class HttpResult implements Runnable {

    public final String appId;
    public final ResponseHandler listener;
    public final int responseCode;
    public final Throwable error;
    public final byte[] response;
    public final Map<String, List<String>> headers;

    public HttpResult(String appId, ResponseHandler listener, int responseCode, Throwable error, byte[] response, Map<String, List<String>> headers) {
        this.appId = appId;
        this.listener = listener;
        this.responseCode = responseCode;
        this.error = error;
        this.response = response;
        this.headers = headers;
    }

    @Override
    public void run() {
        // Passes the stored values straight through without checking them, nulls included; only
        // listener has to be non-null.
        listener.onResponse(appId, responseCode, error, response, headers);
    }
}
