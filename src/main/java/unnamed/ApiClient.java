package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Every call builds a new request queue with its own cache and network dispatcher threads.
     */
    public static void sendRequest(Context context, String url, JSONObject jsonData, ResponseCallback callback) {
        jsonData.toString();

        // Create request with a success callback
        Request request = new JsonBodyRequest(
                Request.Method.POST,
                url,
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
        HttpNetwork network = new HttpNetwork(new UrlConnectionStack());
        // The application context is used so the queue's cache does not hold on to the caller's
        // context.
        Context mContext = context.getApplicationContext();
        CacheDirSupplier cacheDirSupplier = new CacheDirSupplier(mContext);
        RequestDispatchQueue requestQueue = new RequestDispatchQueue(new DiskCache(cacheDirSupplier), network);

        // Stop any running dispatchers, then start the cache and network dispatchers
        CacheWorker cacheDispatcher = requestQueue.cacheDispatcher;
        // Setting quit and then interrupting wakes a dispatcher blocked on its queue, so it sees
        // the flag and exits.
        if (cacheDispatcher != null) {
            cacheDispatcher.quit = true;
            cacheDispatcher.interrupt();
        }
        for (NetworkWorker networkDispatcher : requestQueue.networkDispatchers) {
            if (networkDispatcher != null) {
                networkDispatcher.quit = true;
                networkDispatcher.interrupt();
            }
        }
        (requestQueue.cacheDispatcher = new CacheWorker(requestQueue.cacheQueue, requestQueue.networkQueue,
                requestQueue.cache, requestQueue.delivery)).start();
        // The length of networkDispatchers sets how many network threads are started.
        for (int i = 0; i < requestQueue.networkDispatchers.length; i++) {
            NetworkWorker networkDispatcher = new NetworkWorker(requestQueue.networkQueue, requestQueue.network,
                    requestQueue.cache, requestQueue.delivery);
            requestQueue.networkDispatchers[i] = networkDispatcher;
            networkDispatcher.start();
        }


        int socketTimeout = 60000;  //60 seconds
        // The policy is applied before the request is queued, because the dispatchers are already
        // running and may take it at once.
        RetrySettings policy = new RetrySettings(socketTimeout,
                1,
                1f);
        request.o = policy;

        // Add the request to the queue
        request.i = requestQueue;
        // Locked on the set itself, since the dispatcher threads started above run at the same
        // time.
        synchronized (requestQueue.currentRequests) {
            requestQueue.currentRequests.add(request);
        }
        request.h = requestQueue.sequenceGenerator.incrementAndGet();
        request.e("add-to-queue");
        requestQueue.sendRequestEvent(request, 0);
        // Both queues are served by the dispatchers started above.
        if (!request.j) {
            requestQueue.networkQueue.add(request);
        } else {
            requestQueue.cacheQueue.add(request);
        }
    }
}
