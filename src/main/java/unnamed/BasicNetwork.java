/*
 * Runs a Volley request through a BaseHttpStack in a loop until it either returns a
 * NetworkResponse or throws a VolleyError. Each pass sends headers built from the request's cache
 * entry and returns a not-modified response on 304. Otherwise it reads the body through a pool
 * shared by this instance, then throws an IOException for any non-2xx status so that every failure
 * is sorted in one catch block. That block maps the failure to an AttemptError, which the
 * request's RetryPolicy either accepts, starting another pass, or rejects by throwing.
 */
package unnamed;

import android.os.SystemClock;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.Header;
import com.android.volley.Network;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class BasicNetwork implements Network {
  public final BaseHttpStack httpStack;
  public final ByteArrayPool byteArrayPool;
  public BasicNetwork(BaseHttpStack httpStack) {
      this.httpStack=httpStack;
      // Every readResponseBody call made through this instance receives this same 4096-byte pool.
      this.byteArrayPool=new ByteArrayPool(4096);
  }
  public NetworkResponse performRequest(Request<?> request) throws VolleyError {
    // Taken once, before the loop, so the times reported in any response or error include all
    // earlier retried passes.
    long requestStart = SystemClock.elapsedRealtime();
    while (true) {
      // These are reset on each pass so the catch can tell whether a response arrived at all and
      // whether its body was read.
      HttpResponse httpResponse = null;
      byte[] responseContents = null;
      List<Header> headers = Collections.emptyList();
      try {
        Map<String, String> headers2 = NetworkUtility.headersOf(request.getCacheEntry());
        httpResponse = this.httpStack.executeRequest(request, headers2);
        int statusCode = httpResponse.getStatusCode();
        headers = httpResponse.getHeaders();
        if (statusCode == 304) {
          return NetworkUtility.notModifiedResponse(request, SystemClock.elapsedRealtime() - requestStart, headers);
        }
        InputStream inputStream = httpResponse.getContent();
        if (inputStream != null) {
          responseContents = NetworkUtility.readResponseBody(inputStream, httpResponse.getContentLength(), this.byteArrayPool);
        } else {
          // A missing stream becomes an empty array, so an error status still yields a
          // NetworkResponse with a body in the catch below.
          responseContents = new byte[0];
        }
        long requestLifetime = SystemClock.elapsedRealtime() - requestStart;
        NetworkUtility.logSlowRequest(requestLifetime, request, responseContents, statusCode);
        if (statusCode < 200 || statusCode > 299) {
          // This routes non-2xx statuses into the catch with both httpResponse and
          // responseContents set, so they get the status-based handling below.
          throw new IOException();
        }
        return new NetworkResponse(statusCode, responseContents, false, SystemClock.elapsedRealtime() - requestStart, headers);
      } catch (IOException e) {
        AttemptError attemptError;
        if (e instanceof SocketTimeoutException) {
          attemptError = new AttemptError("socket", new TimeoutError(), null);
        } else {
          if (e instanceof MalformedURLException) {
            // A bad URL is never retried and surfaces as an unchecked exception rather than a
            // VolleyError.
            throw new RuntimeException(JsonUtils.newStringBuilder("Bad URL ").append(request.getUrl()).toString(), e);
          }
          if (httpResponse != null) {
            int statusCode2 = httpResponse.getStatusCode();
            VolleyLog.e("Unexpected response code %d for %s", Integer.valueOf(statusCode2), request.getUrl());
            if (responseContents != null) {
              List<Header> headers2 = httpResponse.getHeaders();
              NetworkResponse networkResponse = new NetworkResponse(statusCode2, responseContents, false, SystemClock.elapsedRealtime() - requestStart, headers2);
              // 401 and 403 are retried as auth failures. Any other 4xx throws ClientError at
              // once. 5xx is retried only when the request opts in. Everything else, such as 301
              // or a 5xx without opt-in, throws ServerError.
              if (statusCode2 == 401 || statusCode2 == 403) {
                attemptError = new AttemptError("auth", new AuthFailureError(networkResponse), null);
              } else if (statusCode2 < 400 || statusCode2 > 499) {
                if (statusCode2 < 500 || statusCode2 > 599 || !request.shouldRetryServerErrors()) {
                  throw new ServerError(networkResponse);
                }
                attemptError = new AttemptError("server", new ServerError(networkResponse), null);
              } else {
                throw new ClientError(networkResponse);
              }
            } else {
              // The server answered but reading the body failed.
              attemptError = new AttemptError("network", new NetworkError(), null);
            }
          } else if (request.shouldRetryConnectionErrors()) {
            attemptError = new AttemptError("connection", new NoConnectionError(), null);
          } else {
            throw new NoConnectionError(e);
          }
        }
        RetryPolicy retryPolicy = request.getRetryPolicy();
        // This is read before retry() grows the timeout, so the markers record the timeout the
        // failed pass actually used.
        int oldTimeout = request.getTimeoutMs();
        try {
          VolleyError error = attemptError.error;
          // The policy counts the attempt and grows the timeout (current + current * multiplier, so
          // 2500 ms with 1.0 gives 5000 ms); with no attempt left it throws error.
          retryPolicy.retry(error);
          request.addMarker(String.format("%s-retry [timeout=%s]", attemptError.kind, Integer.valueOf(oldTimeout)));
        } catch (VolleyError e2) {
          request.addMarker(String.format("%s-timeout-giveup [timeout=%s]", attemptError.kind, Integer.valueOf(oldTimeout)));
          throw e2;
        }
      }
    }
  }
}
