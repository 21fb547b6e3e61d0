package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Told how an upload went: the response code (0 when none came), the failure or the response
 * body, and the response headers.
 */
public interface ResponseHandler {

    void onResponse(String appId, int responseCode, Throwable error, byte[] response, Map<String, List<String>> headers);
}
