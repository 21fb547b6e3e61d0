package unnamed;

import com.google.android.gms.common.internal.Preconditions;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * Posts a gzip-compressed body and always reports back to the listener through the service's
 * scheduler, whether the post succeeds, fails with IOException or throws anything else.
 */
public final class HttpPostRunnable implements Runnable {
	public final NetworkService service;
	public final URL url;
	public final byte[] body;
	public final ResponseHandler listener;
	public final String appId;
	public final Map<String, String> headers;

	/**
	 * A runnable that will post some bytes to the given URL.
	 * @param service          Opens the connection and receives the result.
	 * @param appId            app id that is doing the upload.
	 * @param url              The URL to post the bytes to.
	 * @param body             The bytes to post.
	 * @param headers          Optional map of headers
	 * @param listener         A listener to be notified when the post is complete.
	 */
	public HttpPostRunnable(NetworkService service, String appId, URL url, byte[] body, Map headers, ResponseHandler listener) {
		this.service = service;
		// appId, url and listener are required, while body and headers may be null.
		Preconditions.checkNotEmpty(appId);
		Preconditions.checkNotNull(url);
		Preconditions.checkNotNull(listener);
		this.url = url;
		this.body = body;
		this.listener = listener;
		this.appId = appId;
		this.headers = headers;
	}

	@Override
	public final void run() {
		service.checkInitialized();
		HttpURLConnection connection = null;
		OutputStream stream = null;
		Map<String, List<String>> responseHeaders = null;
		// Stays 0 when the failure comes before a response code is read.
		int responseCode = 0;
		byte[] response;
		try {
			connection = service.openConnection(this.url);
			if (this.headers != null) {
				for (Map.Entry<String, String> entry : this.headers.entrySet()) {
					connection.addRequestProperty(entry.getKey(), entry.getValue());
				}
			}

			if (this.body != null) {
				byte[] compressed = service.gzip(this.body);
				service.getLogger().verbose.logWithArg("Uploading data. size", compressed.length);
				connection.setDoOutput(true);
				connection.addRequestProperty("Content-Encoding", "gzip");
				// The fixed length must be the compressed size, because those are the bytes
				// written.
				connection.setFixedLengthStreamingMode(compressed.length);
				connection.connect();
				stream = connection.getOutputStream();
				stream.write(compressed);
				stream.close();
				// already closed, so the error paths below leave it alone
				stream = null;
			}

			responseCode = connection.getResponseCode();
			responseHeaders = connection.getHeaderFields();
			response = NetworkService.readResponse(connection);
		} catch (IOException e) {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException closeError) {
					service.getLogger().error.logWithArgs("Error closing HTTP compressed POST connection output stream. appId", LogSanitizer.sanitize(this.appId), closeError);
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			// An IOException is reported to the listener and not rethrown.
			service.getScheduler().execute(new HttpResult(this.appId, this.listener, responseCode, e, null, responseHeaders));
			return;
		} catch (Throwable t) {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException closeError) {
					service.getLogger().error.logWithArgs("Error closing HTTP compressed POST connection output stream. appId", LogSanitizer.sanitize(this.appId), closeError);
				}
			}
			if (connection != null) {
				connection.disconnect();
			}
			// Other throwables are reported with no exception attached and are then rethrown to
			// the caller.
			service.getScheduler().execute(new HttpResult(this.appId, this.listener, responseCode, null, null, responseHeaders));
			throw t;
		}

		connection.disconnect();
		service.getScheduler().execute(new HttpResult(this.appId, this.listener, responseCode, null, response, responseHeaders));
	}
}
