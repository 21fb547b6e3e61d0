/*
 * Records an activity pause on the host. After the thread and initialization checks, it logs the
 * pause time. If the timeout check flag is on, it schedules a timeout task on the main handler 2
 * seconds later. If auto-cancel is enabled, it cancels the time checker's timer. Unless writing is
 * disabled by flag, it marks the app as backgrounded in prefs.
 */
package unnamed;

public final class ActivityPausedTask implements Runnable {
  public final DelayedTaskHost owner;
  public final long time;

  public ActivityPausedTask(DelayedTaskHost owner, long time) {
    this.owner = owner;
    this.time = time;
  }

  @Override
  public final void run() {
    DelayedTaskHost host = owner;
    long pausedTime = time;
    // Both host checks run first, before any of the host's controllers or prefs are read.
    host.checkOnWorkerThread();
    host.checkInitialized();
    host.getLogger().verbose.logWithArg("Activity paused, time", pausedTime);
    TimeoutController timeoutController = host.flushTask;
    if (timeoutController.host.owner.config.isEnabled(AnalyticsFlags.PAUSE_TIMEOUT_CHECK)) {
      // The clock must be available.
      if (timeoutController.host.owner.clock == null) {
        throw null;
      }
      long currentTimeMillis = System.currentTimeMillis();
      // The task gets both the wall-clock time now and the paused time. It is stored in
      // timeoutRunnable so the controller holds a handle to the pending task.
      DelayedTask timeoutTask =
          new DelayedTask(timeoutController, currentTimeMillis, pausedTime);
      timeoutController.timeoutRunnable = timeoutTask;
      timeoutController.host.mainHandler.postDelayed(timeoutTask, 2000L);
    }
    if (host.owner.config.isAutoCancelEnabled()) {
      host.timeChecker.timer.cancel();
    }

    ScreenTracker screenTracker = host.delayedTask;
    // The backgrounded preference is written unless the write-disabled flag is on.
    if (!screenTracker.host.owner.config.isEnabled(AnalyticsFlags.PAUSE_FLAG_WRITE_DISABLED)) {
      screenTracker.host.getPrefs().backgrounded.set(true);
    }
  }
}
