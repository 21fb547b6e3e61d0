package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Told the outcome of a UrlRequestTask: the response code (0 when none was read), the IOException
 * if it failed, the body if it succeeded, and the response headers.
 */
public interface FetchCallback {
    void onFetched(String name, int responseCode, Exception error, byte[] body, Map<String, List<String>> headers);
}
