package unnamed;

import android.os.SystemClock;

/**
 * Records the screen's engagement when its timer runs out, on the measurement worker.
 */
public final class ExposureTimer extends DelayedTask2 {

    public final ScreenEngagementTracker tracker;

    public ExposureTimer(ScreenEngagementTracker tracker, TaskExecutor executor) {
        super(executor);
        this.tracker = tracker;
    }

    @Override
    public void run() {
        tracker.host.owner.getScheduler().execute(new Runnable() {
            @Override
            public void run() {
                tracker.recordEngagement(false, false, SystemClock.elapsedRealtime());
            }
        });
    }
}
