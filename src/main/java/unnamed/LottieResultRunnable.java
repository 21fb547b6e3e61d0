/*
 * Delivers a finished task's result to its listeners: a non-null value goes to each success
 * listener, and otherwise the exception goes to each failure listener, or is logged as a warning
 * when there are none. Nothing happens while the task has no result.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.utils.Logger;
import java.util.ArrayList;
import java.util.Iterator;

public class LottieResultRunnable implements Runnable {
  public final AsyncResultTask task;
  public LottieResultRunnable(AsyncResultTask lottieTask) {
    this.task = lottieTask;
  }
  @Override
  public void run() {
    if (task.result == null) {
      return;
    }
    LottieResult result = task.result;
    Object value = result.getValue();
    if (value != null) {
      synchronized (task) {
        // Listeners are iterated over a copy taken under the task's lock, so a listener that adds
        // or removes listeners during onResult doesn't disturb the loop.
        for (Iterator iterator = new ArrayList<>(task.successListeners).iterator(); iterator.hasNext();) {
          LottieListener listener = (LottieListener) iterator.next();
          listener.onResult(value);
        }
      }
    } else {
      Throwable error = result.getException();
      synchronized (task) {
        ArrayList list = new ArrayList<>(task.failureListeners);
        if (list.isEmpty()) {
          Logger.warning("Lottie encountered an error but no failure listener was added:", error);
        } else {
          for (Iterator iterator = list.iterator(); iterator.hasNext();) {
            LottieListener listener = (LottieListener) iterator.next();
            listener.onResult(error);
          }
        }
      }
    }
  }
}
