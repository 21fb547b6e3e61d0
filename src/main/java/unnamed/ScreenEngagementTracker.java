/*
 * Measures how long the user has been exposed to the current screen and logs it as an "_e" event
 * with the duration in "_et" milliseconds. Exposures under 1000 ms are skipped unless the caller
 * forces them. startTime marks where the current exposure began and is reset after each recorded
 * event. lastTickTime supports an incremental measure chosen by the config flags. Each recorded
 * event cancels the timer and starts it again for one hour.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

public final class ScreenEngagementTracker {
    public final DelayedTask2 timer;
    public final DelayedTaskHost host;
    public long startTime, lastTickTime;

    /**
     * time is compared with startTime, which the constructor takes from
     * SystemClock.elapsedRealtime, so callers must pass a value on that clock. The result is true
     * even when the "_e" event itself is skipped further down.
     */
    public final boolean recordEngagement(boolean apperrorCompat, boolean fromStop, long time) {
        host.checkOnWorkerThread();
        host.checkInitialized();
        // Stores the wall-clock time in lastUpload unless the SDK is supported, ENGAGEMENT_A is on
        // and the owner is not yet initialized.
        if (!SdkVersion.isSupported() || !host.owner.config.isEnabled(AnalyticsFlags.ENGAGEMENT_A) || host.owner.isInitialized()) {
            host.getPrefs().lastUpload.set(System.currentTimeMillis());
        }
        long currentTimeMs = time - startTime;
        // For example, with startTime 5000 and time 5600 the gap is 600 ms, which is under 1000
        // and is not forced, so it returns false. startTime is left unchanged, so the exposure
        // keeps adding up.
        if (!apperrorCompat && currentTimeMs < 1000) {
            host.getLogger().info.logWithArg("Screen exposed for less than 1000 ms. Event not sent. time", currentTimeMs);
            return false;
        }
        // With ENGAGEMENT_B on and a call that is not from stop, the duration becomes the time
        // since lastTickTime, and lastTickTime moves forward.
        if (host.owner.config.isEnabled(AnalyticsFlags.ENGAGEMENT_B) && !fromStop) {
            if (FeatureFlagProvider.provider.get().isEnabled() && host.owner.config.isEnabled(AnalyticsFlags.ENGAGEMENT_C)) {
                currentTimeMs = time - lastTickTime;
                lastTickTime = time;
            } else {
                currentTimeMs = computeElapsedTime();
            }
        }
        host.getLogger().info.logWithArg("Recording user engagement, ms", currentTimeMs);
        Bundle params = new Bundle();
        params.putLong("_et", currentTimeMs);
        boolean useApps = !host.owner.config.isDefault();
        AnalyticsBundles.putScreenInfo(host.owner.getScreenTracker().getCurrentScreen(useApps), params, true);
        // "_fr" is set to 1 only for a call from stop when ENGAGEMENT_B is on and ENGAGEMENT_D is
        // off.
        if (host.owner.config.isEnabled(AnalyticsFlags.ENGAGEMENT_B) && !host.owner.config.isEnabled(
                AnalyticsFlags.ENGAGEMENT_D) && fromStop) {
            params.putLong("_fr", 1L);
        }
        // With ENGAGEMENT_D on, a call from stop logs nothing, but startTime and the timer below
        // are still reset.
        if (!host.owner.config.isEnabled(AnalyticsFlags.ENGAGEMENT_D) || !fromStop) {
            host.owner.getWorkload().logEvent("auto", "_e", params);
        }
        startTime = time;
        timer.cancel();
        // 3600000 ms is one hour.
        timer.schedule(3600000L);
        return true;
    }

    public final long computeElapsedTime() {
        // Returns the time since the last tick and moves the tick to now, so two calls in a row
        // measure separate intervals.
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsed = elapsedRealtime - this.lastTickTime;
        this.lastTickTime = elapsedRealtime;
        return elapsed;
    }
    public ScreenEngagementTracker(DelayedTaskHost delayedTaskHost) {
        this.host = delayedTaskHost;
        this.timer = new ExposureTimer(this, delayedTaskHost.owner);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        this.startTime = elapsedRealtime;
        this.lastTickTime = elapsedRealtime;
    }
}
