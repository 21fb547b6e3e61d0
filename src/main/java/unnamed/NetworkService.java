/*
 * Opens HTTP connections with a fixed 60-second connect and read timeout and redirects off, gzips
 * a request body in memory, and reads a whole response body into a byte array. Callers open a
 * connection with openConnection, can send a body compressed by gzip, then collect the answer with
 * the static readResponse. The logger and scheduler getters pass through to the owning
 * AnalyticsCore held by the superclass.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.GZIPOutputStream;

/**
 * Network side of measurement: opens upload connections, compresses bodies and reads responses.
 */
public final class NetworkService extends InitializableComponent {

    /**
     * Milliseconds; openConnection uses it for both the connect and the read timeout.
     */
    public static final int TIMEOUT_MS = 60000;

    public NetworkService(AnalyticsCore core) {
        super(core);
    }

    @Override
    public boolean onInitialize() {
        return false;
    }

    public LogSanitizer getLogger() {
        return owner.getLogger();
    }

    public MeasurementWorker getScheduler() {
        return owner.getScheduler();
    }

    public HttpURLConnection openConnection(URL url) throws IOException {
        URLConnection connection = url.openConnection();
        // URLs with a non-HTTP scheme give a plain URLConnection, so the cast below would fail; an
        // IOException lets callers treat it like any other network failure.
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Failed to obtain HTTP connection");
        }
        // setDefaultUseCaches changes the default for URLConnections created afterwards, not just
        // this one.
        connection.setDefaultUseCaches(false);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        ((HttpURLConnection) connection).setInstanceFollowRedirects(false);
        // Input must be enabled for readResponse to get the body through getInputStream.
        connection.setDoInput(true);
        return (HttpURLConnection) connection;
    }

    public byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zipped = new GZIPOutputStream(out);
        zipped.write(data);
        // Closing finishes the gzip stream and writes its trailer into out; reading out before
        // this would give incomplete data.
        zipped.close();
        return out.toByteArray();
    }

    /**
     * Reads 1024-byte chunks until read stops returning data. For an error status, getInputStream
     * throws an IOException, which reaches the caller.
     */
    public static byte[] readResponse(HttpURLConnection connection) throws IOException {
        InputStream in = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // in is still null when getInputStream threw, so only a stream that was opened gets
            // closed.
            if (in != null) {
                in.close();
            }
        }
    }
}
