package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of a network component: it delivers fetch results on the main thread.
 */
public abstract class HttpTask {
    public final RequestConfig config;
    private Handler callbackHandler;

    public HttpTask(RequestConfig config) {
        this.config = config;
    }

    /** Whether responses may come from the HTTP cache. */
    public abstract boolean isUsingCache();

    /** Makes the callback handler ready before a fetch; it is created once, on first use. */
    public final synchronized void prepare() {
        if (callbackHandler == null) {
            callbackHandler = new Handler(Looper.getMainLooper());
        }
    }

    public final synchronized Handler getCallbackExecutor() {
        prepare();
        return callbackHandler;
    }
}
