package unnamed;

/**
 * Applies the settings carried by one request on the worker thread.
 */
public final class RefreshTask implements Runnable {
  public final QueryHelper presenter;
  public final InstanceIdRequest item;

  public RefreshTask(QueryHelper presenter, InstanceIdRequest item) {
    this.presenter = presenter;
    this.item = item;
  }

  @Override
  public final void run() {
    // Pending work is cleared first, even when the feature or config flag is off.
    presenter.manager.clearPending();
    ServiceManager manager = presenter.manager;
    InstanceIdRequest request = this.item;
    if (FeatureFlags.isEnabled() && manager.services.config.isEnabled(ConfigFlags.SETTINGS_UPDATE)) {
      manager.getWorker().checkOnWorkerThread();
      manager.ensureInitialized();
      PreferenceStrategy.checkNotNull(request.id);
      AppSettings settings = AppSettings.fromString(request.settings);
      AppSettings stored = manager.getSettings(request.id);
      // Settings are always saved, but the request is handled only when they differ from the
      // stored ones.
      manager.saveSettings(request.id, settings);
      if (settings.differsFrom(stored)) {
        manager.handleRequest(request);
      }
    }
  }
}
