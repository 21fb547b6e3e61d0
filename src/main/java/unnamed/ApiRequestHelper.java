package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Network;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

public class ApiRequestHelper {

    /**
     * The setting: the system property "resell.server" (scheme://host[:port]) replaces the scheme
     * and host of every service URL that the app opens. Unset, URLs are unchanged.
     */
    public static String resolveUrl(String url) {
        String server = System.getProperty("resell.server");
        int hostStart = url.indexOf("://");
        if (server == null || server.isEmpty() || hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return server + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    /**
     * Every call builds a new request queue with its own cache and network dispatcher threads,
     * which stop once its request is finished.
     */
    public static void sendRequest(Context context, String url, JSONObject jsonData, ResponseCallback callback) {
        jsonData.toString();

        // Create request with a success callback
        Request request = new JsonObjectRequest(
                Request.Method.POST,
                resolveUrl(url),
                jsonData,
                response -> {
                    if (callback != null) {
                        callback.onSuccess(response.toString());
                    }
                },
                error -> {
                    error.toString();
                    // This toast is shown for every error, before the callback is told.
                    Toast.makeText(context, "Api run timeout", Toast.LENGTH_SHORT).show();
                    if (callback != null) {
                        callback.onError(error.toString());
                    }
                }
        );

        // Initialize Volley request queue
        Network network = new BasicNetwork(new HurlStack());
        // The application context is used so the queue's cache does not hold on to the caller's
        // context.
        Context mContext = context.getApplicationContext();
        RequestQueue requestQueue = new RequestQueue(new DiskBasedCache(mContext.getCacheDir()), network);

        requestQueue.addRequestEventListener((finishedRequest, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                requestQueue.stop();
            }
        });
        // Stops any running dispatchers, then starts the cache and network dispatchers
        requestQueue.start();


        int socketTimeout = 60000;  //60 seconds
        // The policy is applied before the request is queued, because the dispatchers are already
        // running and may take it at once.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                1,
                1f);
        request.setRetryPolicy(policy);

        // Add the request to the queue; the dispatchers started above serve it.
        requestQueue.add(request);
    }
}
