/*
 * Holds the state of a Volley-style request queue. Requests wait in a cache queue and a network
 * queue, each ordered by Request's own comparison, and a set tracks the requests the queue
 * currently holds. The constructor only prepares four empty network dispatcher slots and a
 * delivery that posts to the main thread. notifyRequestEvent passes each lifecycle event to every
 * registered event listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.ResponseDelivery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressWarnings("rawtypes")
public class RequestQueue {

    /**
     * Listener for finished requests.
     */
    @Deprecated
    public interface RequestFinishedListener<T> {
        void onRequestFinished(Request<T> request);
    }

    /**
     * Interface for notifying lifecycle events with requests.
     */
    public interface RequestEventListener {
        public void onRequestEvent(Request<?> request, int event);
    }

    /**
     * A plain HashSet, so it does no locking of its own.
     */
    public final Set<Request<?>> currentRequests = new HashSet<Request<?>>();

    /**
     * Requests waiting for a network dispatcher; take() blocks until one is present and returns
     * them in Request.compareTo order.
     */
    public final PriorityBlockingQueue<Request<?>> networkQueue =
            new PriorityBlockingQueue<Request<?>>();

    /**
     * Number of network dispatchers.
     */
    private static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 4;

    public final Cache cache;

    public final Network network;

    /**
     * Response delivery mechanism.
     */
    public final ResponseDelivery delivery;

    /**
     * The network dispatchers.
     */
    public final NetworkDispatcher[] networkDispatchers;

    /**
     * Not final and not set by the constructor, so it stays null until something assigns it.
     */
    public CacheDispatcher cacheDispatcher;

    public final List<RequestFinishedListener> finishedListeners =
            new ArrayList<RequestFinishedListener>();

    /**
     * Requests waiting for the cache dispatcher, ordered in the same way as networkQueue.
     */
    public final PriorityBlockingQueue<Request<?>> cacheQueue =
            new PriorityBlockingQueue<Request<?>>();
    public final List<RequestEventListener> eventListeners = new ArrayList<RequestEventListener>();

    /**
     * An atomic counter, so callers on different threads each get a distinct number.
     */
    public final AtomicInteger sequenceGenerator = new AtomicInteger();

    /**
     * Creates the queue with responses delivered on the main thread.
     */
    public RequestQueue(Cache cache, Network network) {
        this.cache = cache;
        this.network = network;
        // Only the slots are created here; the constructor neither creates nor starts any
        // dispatcher thread.
        this.networkDispatchers = new NetworkDispatcher[DEFAULT_NETWORK_THREAD_POOL_SIZE];
        // Responses are posted through a Handler on the main looper, so delivery callbacks run on
        // the UI thread.
        this.delivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
    }

    public void notifyRequestEvent(final Request<?> request, final int event) {
        // The list's lock is held for the whole loop, so code that also locks on it can't change
        // the list during iteration. Listeners run on the caller's thread while the lock is held.
        synchronized (eventListeners) {
            for (RequestEventListener listener : eventListeners) {
                listener.onRequestEvent(request, event);
            }
        }
    }
}
