/*
 * Reports whether the caller runs on the main looper's thread; threads without a looper give
 * false.
 */
package unnamed;

import android.os.Looper;

public final class ThreadUtils {
  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
