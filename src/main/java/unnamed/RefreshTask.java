/*
 * Applies a request's consent settings to the analytics core on the worker thread. When the
 * platform check and the consent-update flag both pass, it stores the new settings for the
 * request's app. It then processes the request only if those settings differ from what was stored
 * before.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class RefreshTask implements Runnable {
  public final QueryHelper presenter;
  public final InstanceIdRequest item;

  public RefreshTask(QueryHelper presenter, InstanceIdRequest item) {
    this.presenter = presenter;
    this.item = item;
  }

  @Override
  public final void run() {
    // The core is readied first, even when the feature or config flag is off.
    presenter.core.ensureInitialized();
    AnalyticsCore manager = presenter.core;
    InstanceIdRequest request = this.item;
    if (PlatformChecks.isSupported() && manager.config.isEnabled(AnalyticsFlags.CONSENT_UPDATE)) {
      manager.getScheduler().checkOnWorkerThread();
      manager.checkInitialized();
      Preconditions.checkNotEmpty(request.appId);
      ConsentStorage settings = ConsentStorage.forOrigin(request.consentSettings);
      ConsentStorage stored = manager.getConsentStorage(request.appId);
      manager.setConsentStorage(request.appId, settings);
      // stored holds the settings read before the overwrite, so the comparison is old against new.
      if (settings.differsFrom(stored)) {
        manager.process(request);
      }
    }
  }
}
