package unnamed;

import android.os.Handler;

/**
 * Wraps the {@link Handler} that a {@link Clock} creates for a looper.
 */
public final class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }
}
