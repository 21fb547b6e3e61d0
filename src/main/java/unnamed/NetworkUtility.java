package unnamed;


import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * Helpers of BasicNetwork: conditional request headers from a cache entry, the answer to a 304,
 * reading a response body, and logging slow requests.
 */
public class NetworkUtility {

    /**
     * Requests slower than this are logged.
     */
    public static final long SLOW_REQUEST_MS = 3000;

    /**
     * The If-None-Match and If-Modified-Since headers for a cached entry; empty without an entry.
     */
    public static Map<String, String> headersOf(Cache.Entry entry) {
        if (entry == null) {
            return Collections.emptyMap();
        }
        Map<String, String> headers = new HashMap<>();
        if (entry.etag != null) {
            headers.put("If-None-Match", entry.etag);
        }
        if (entry.lastModified > 0) {
            SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            headers.put("If-Modified-Since", format.format(new Date(entry.lastModified)));
        }
        return headers;
    }

    /**
     * The answer to a 304: the cached data with the new headers plus the cached headers the server
     * didn't send again.
     */
    public static NetworkResponse notModifiedResponse(Request<?> request, long elapsedMs, List<Header> headers) {
        Cache.Entry entry = request.getCacheEntry();
        if (entry == null) {
            return new NetworkResponse(304, null, true, elapsedMs, headers);
        }
        TreeSet<String> sent = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);
        List<Header> combined = new ArrayList<>(headers);
        for (Header header : headers) {
            sent.add(header.getName());
        }
        if (entry.allResponseHeaders != null) {
            for (Header header : entry.allResponseHeaders) {
                if (!sent.contains(header.getName())) {
                    combined.add(header);
                }
            }
        } else if (entry.responseHeaders != null) {
            for (Map.Entry<String, String> header : entry.responseHeaders.entrySet()) {
                if (!sent.contains(header.getKey())) {
                    combined.add(new Header(header.getKey(), header.getValue()));
                }
            }
        }
        return new NetworkResponse(304, entry.data, true, elapsedMs, combined);
    }

    /**
     * Reads the whole stream into a byte array, with buffers from pool; the stream is closed.
     */
    public static byte[] readResponseBody(InputStream in, int contentLength, ByteArrayPool pool) throws IOException {
        PoolingByteArrayOutputStream out = new PoolingByteArrayOutputStream(pool, Math.max(contentLength, 0));
        byte[] buffer = pool.getBuf(1024);
        try {
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                VolleyLog.v("Error occurred when closing InputStream");
            }
            pool.returnBuf(buffer);
            out.close();
        }
    }

    /**
     * Logs a request that took longer than SLOW_REQUEST_MS, or every request in debug mode.
     */
    public static void logSlowRequest(long lifetimeMs, Request<?> request, byte[] body, int statusCode) {
        if (VolleyLog.DEBUG || lifetimeMs > SLOW_REQUEST_MS) {
            VolleyLog.d("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]",
                    request, lifetimeMs, body != null ? body.length : "null", statusCode,
                    request.getRetryPolicy().getCurrentRetryCount());
        }
    }
}
