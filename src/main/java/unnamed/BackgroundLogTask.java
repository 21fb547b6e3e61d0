/*
 * Runs when the app goes to the background. It reads the scheduler and two timestamps from its
 * owning task and may mark the app as backgrounded in preferences. It then closes out screen
 * engagement and logs an "_ab" event with origin "auto". The host's worker-thread check is called
 * before any other work.
 */
package unnamed;

import android.os.Bundle;

/**
 * Logs the application's move to the background.
 */
public final class BackgroundLogTask implements Runnable {
  /**
   * Owner of the task.
   */
  public final DelayedTask owner;

  public BackgroundLogTask(DelayedTask owner) {
    this.owner = owner;
  }

  /**
   * The callback method for the delayed task.
   */
  @Override
  public final void run() {
    TimeoutController backgroundTrackerScheduler = this.owner.scheduler;
    // delayMs becomes the timestamp of the final "_ab" event, while intervalMs below is the moment
    // engagement is measured up to.
    long expectedBackgroundTime = this.owner.delayMs;
    long eventTimestampMillis = this.owner.intervalMs;
    backgroundTrackerScheduler.host.checkOnWorkerThread();
    backgroundTrackerScheduler.host.getLogger().verbose.log("Application going to the background");
    if (backgroundTrackerScheduler.host.owner.config.isEnabled(AnalyticsFlags.TRACK_BACKGROUND_STATE)) {
      backgroundTrackerScheduler.host.getPrefs().backgrounded.set(true);
    }
    Bundle bundle = new Bundle();
    if (!backgroundTrackerScheduler.host.owner.config.isEngagementTrackingDisabled()) {
      backgroundTrackerScheduler.host.timeChecker.timer.cancel();
      boolean engagementLogged = backgroundTrackerScheduler.host.owner.config.isEnabled(AnalyticsFlags.LOG_ENGAGEMENT_ON_BACKGROUND);
      if (engagementLogged) {
        ScreenEngagementTracker tracker = backgroundTrackerScheduler.host.timeChecker;
        // Elapsed engagement since the last tick: with lastTickTime 3000 and intervalMs 5000,
        // "_et" is 2000 and lastTickTime moves to 5000, so the same span is not counted twice.
        long engagementTime = eventTimestampMillis - tracker.lastTickTime;
        tracker.lastTickTime = eventTimestampMillis;
        bundle.putLong("_et", engagementTime);
        AnalyticsBundles.putScreenInfo(backgroundTrackerScheduler.host.owner.getScreenTracker().getCurrentScreen(true), bundle, true);
      }
      // Called whenever engagement tracking is on, with a flag saying whether "_et" was added to
      // the bundle.
      backgroundTrackerScheduler.host.recordEngagement(false, engagementLogged, eventTimestampMillis);
    }
    EventStore eventStore = backgroundTrackerScheduler.host.owner.getWorkload();
    eventStore.logEvent("auto", "_ab", expectedBackgroundTime, bundle);
  }
}
