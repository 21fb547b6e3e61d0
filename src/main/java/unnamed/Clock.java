/*
 * Source of time readings and handler creation; SYSTEM is the shared default instance.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public interface Clock {
    Clock SYSTEM = new DefaultClock();
    HandlerWrapper createHandler(Looper looper, Handler.Callback callback);

    long elapsedRealtime();

    long uptimeMillis();
}
