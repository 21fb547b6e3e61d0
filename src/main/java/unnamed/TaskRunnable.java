/*
 * Runs one instance-id request through the analytics core. It first initializes the core, then
 * checks the worker thread, the core's state and the app id before handing the request to process.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Hands a request to the core after checking its state.
 */
public final class TaskRunnable implements Runnable {
  public TaskRunnable(QueryHelper component, InstanceIdRequest request) {
    this.component = component;
    this.request = request;
  }

  public final QueryHelper component;
  public final InstanceIdRequest request;

  @Override
  public final void run() {
    QueryHelper component = this.component;
    component.core.ensureInitialized();

    AnalyticsCore analytics = component.core;
    InstanceIdRequest request = this.request;
    analytics.getScheduler().checkOnWorkerThread();
    analytics.checkInitialized();
    // checkNotEmpty throws for a null or empty appId, so process never receives one.
    Preconditions.checkNotEmpty(request.appId);
    analytics.process(request);

  }
}
