package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Default implementation of {@link Clock} for real world usage. Methods of this implementation simply call the corresponding framework
 * implementation directly.
 */
public final class DefaultClock implements Clock {

  /**
   * <p>Note: This class calls {@link SystemClock#elapsedRealtime()}.
   */
  @Override
  public long elapsedRealtime() {
    // Counts time since boot, including deep sleep.
    return SystemClock.elapsedRealtime();
  }

  @Override
  public HandlerWrapper createHandler(Looper looper, Handler.Callback callback) {
    // The callback runs on the given looper's thread.
    return new HandlerWrapper(new Handler(looper, callback));
  }

  @Override
  public long uptimeMillis() {
    // Unlike elapsedRealtime, this stops while the device sleeps.
    return SystemClock.uptimeMillis();
  }
}
