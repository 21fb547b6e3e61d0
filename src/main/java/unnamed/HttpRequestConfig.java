/*
 * Holds a request's URL and callback and rejects a null or empty URL with
 * IllegalArgumentException; both timeouts are fixed at 8000 and redirects are not followed.
 */
package unnamed;

import android.text.TextUtils;

public final class HttpRequestConfig extends HttpRequestBase {
    public final String url;
    public final StateCallback callback;
    public final int connectTimeout;
    public final int readTimeout;
    public final boolean followRedirects;

    public HttpRequestConfig(String url, StateCallback callback) {
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        this.url = url;
        this.callback = callback;
        connectTimeout = 8000;
        readTimeout = 8000;
        followRedirects = false;
    }
}
