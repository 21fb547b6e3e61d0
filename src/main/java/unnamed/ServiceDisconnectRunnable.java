/*
 * When run, passes the session host's service and this component name to
 * MeasurementService.onServiceDisconnected.
 */
package unnamed;

import android.content.ComponentName;

public final class ServiceDisconnectRunnable implements Runnable {
  public final SessionHost sessionHost;
  public final ComponentName componentName;

  public ServiceDisconnectRunnable(SessionHost sessionHost, ComponentName componentName) {
    this.sessionHost = sessionHost;
    this.componentName = componentName;
  }

  @Override
  public final void run() {
    MeasurementService.onServiceDisconnected(this.sessionHost.service, this.componentName);
  }
}
