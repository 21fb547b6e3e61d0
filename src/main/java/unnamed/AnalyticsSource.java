/*
 * Exposes a session state and registers or removes listeners, each called through its own Handler.
 */
package unnamed;

import android.os.Handler;

public interface AnalyticsSource {

  interface Listener {}

  StateCallback getSession();

  void addListener(Handler listenerHandler, Listener listener);

  void removeListener(Listener listener);
}
