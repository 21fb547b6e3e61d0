/*
 * A delayed task that, when run, checks the uploader is initialized, logs a verbose message and
 * then starts the analytics upload; the executor goes to DelayedTask2.
 */
package unnamed;

public final class UploadRunnable extends DelayedTask2 {

  public final UploadManager uploader;
  public final AnalyticsCore syncTask;

  public UploadRunnable(UploadManager uploader, TaskExecutor executor, AnalyticsCore syncTask) {
    super(executor);
    this.uploader = uploader;
    this.syncTask = syncTask;
  }

  @Override
  public final void run() {
    uploader.checkInitialized();
    uploader.getLogger().verbose.log("Starting upload from DelayedRunnable");
    syncTask.startUpload();
  }
}
