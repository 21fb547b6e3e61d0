/*
 * Opens HTTP and HTTPS connections for an HttpTask and reads a whole response body into memory.
 * openConnection sets a fixed connection setup, and readStream drains a connection that has
 * already been opened. Cached responses are reported as unused.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public final class HttpUrlFetcher extends HttpTask {
    public final SSLSocketFactory sslSocketFactory = null;

    @Override
    public final boolean isUsingCache() {
        return false;
    }

    public HttpUrlFetcher(RequestConfig config) {
        super(config);
    }

    /**
     * Reads in 1024-byte chunks. A read that returns 0 or -1 ends the loop. The stream is closed
     * in finally, even when reading throws.
     */
    public static byte[] readStream(HttpURLConnection connection) throws IOException {
        InputStream input = null;
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            input = connection.getInputStream();
            byte[] buffer = new byte[1024];
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead > 0) {
                    output.write(buffer, 0, bytesRead);
                } else {
                    return output.toByteArray();
                }
            }
        } finally {
            if (input != null) {
                input.close();
            }
        }
    }

    public final HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        // Rejects URLs whose scheme does not yield an HTTP connection, such as file URLs.
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        SSLSocketFactory sslFactory = this.sslSocketFactory;
        if (sslFactory != null && (connection instanceof HttpsURLConnection)) {
            ((HttpsURLConnection) connection).setSSLSocketFactory(sslFactory);
        }
        HttpURLConnection httpConnection = (HttpURLConnection) connection;

        // setDefaultUseCaches changes the default for URLConnections created after this call, not
        // only this one.
        httpConnection.setDefaultUseCaches(false);
        // Allows 60 s to connect and 61 s between reads.
        httpConnection.setConnectTimeout(60000);
        httpConnection.setReadTimeout(61000);
        // Redirects are not followed, so a 3xx response reaches the caller as it is.
        httpConnection.setInstanceFollowRedirects(false);
        httpConnection.setDoInput(true);

        return httpConnection;
    }
}
