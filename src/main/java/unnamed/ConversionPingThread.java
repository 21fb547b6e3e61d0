/*
 * Sends a single HTTP GET ping on its own thread. The map passed to the constructor becomes query
 * parameters appended to a fixed endpoint URL. Then the response code is read and the connection
 * is closed. Network and runtime errors raised while connecting or reading are caught inside run,
 * so they do not escape the thread.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.Set;

public final class ConversionPingThread extends Thread {
    /**
     * Keys and values are cast to String in run, outside the try block, so a non-String entry
     * throws ClassCastException before any request is made.
     */
    public final Map queryParams;

    public ConversionPingThread(Map map) {
        this.queryParams = map;
    }

    @Override
    public final void run() {
        Map map = this.queryParams;
        String baseUrl = "https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps";
        Uri.Builder builder = Uri.parse(baseUrl).buildUpon();
        // Entries are appended in the map's iteration order, after the id parameter already
        // present in the base URL.
        for (String key : (Set<String>) map.keySet()) {
            builder.appendQueryParameter(key, (String) map.get(key));
        }
        String uri = builder.build().toString();
        String message;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
            try {
                int responseCode = httpURLConnection.getResponseCode();
                if (responseCode < 200 || responseCode >= 300) {
                    String.valueOf(uri).length();
                }
            } finally {
                // Disconnecting in finally releases the connection whether getResponseCode returns
                // or throws.
                httpURLConnection.disconnect();
            }
            return;
        } catch (IndexOutOfBoundsException e) {
            message = e.getMessage();
        } catch (IOException | RuntimeException e) {
            message = e.getMessage();
        }
        String.valueOf(uri).length();
        String.valueOf(message).length();
    }
}
