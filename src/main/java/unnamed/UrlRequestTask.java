/*
 * Performs one HTTP fetch of a fixed URL and delivers the outcome to a callback through the
 * fetcher's callback executor. run prepares the fetcher, opens the connection, reads the status,
 * headers and body, disconnects, and posts a ResultDispatcher with whatever of those it obtained.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public final class UrlRequestTask implements Runnable {
  public final URL url;
  public final FetchCallback callback;
  public final String name;

  public UrlRequestTask(HttpUrlFetcher fetcher, String name, URL url, FetchCallback callback) {
    this.fetcher = fetcher;
    // name must be non-empty, and url and callback non-null; otherwise Preconditions throws during
    // construction.
    Preconditions.checkNotEmpty(name);
    Preconditions.checkNotNull(url);
    Preconditions.checkNotNull(callback);
    this.url = url;
    this.callback = callback;
    this.name = name;
  }

  public final void postResult(int i, Exception exception, byte[] body, Map<String, List<String>> map) {
    this.fetcher.getCallbackExecutor().post(new ResultDispatcher(this, i, exception, body, map));
  }

  public final HttpUrlFetcher fetcher;

  // The result is always posted; an IOException is handed over, any other failure is rethrown.
  @Override // java.lang.Runnable
  public final void run() {
    this.fetcher.prepare();
    // The status stays 0 and the headers stay null when the failure comes before they are read,
    // for example if openConnection throws.
    int i = 0;
    Map<String, List<String>> headerFields = null;
    HttpURLConnection httpURLConnection = null;
    byte[] body;
    try {
      httpURLConnection = this.fetcher.openConnection(this.url);
      i = httpURLConnection.getResponseCode();
      headerFields = httpURLConnection.getHeaderFields();
      body = HttpUrlFetcher.readStream(httpURLConnection);
    } catch (IOException e) {
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
      postResult(i, e, null, headerFields);
      return;
    } catch (Throwable th) {
      if (httpURLConnection != null) {
        httpURLConnection.disconnect();
      }
      postResult(i, null, null, headerFields);
      throw th;
    }
    httpURLConnection.disconnect();
    postResult(i, null, body, headerFields);
  }
}
