/*
 * Component that creates three helpers, each handed this host, and forwards engagement recording,
 * worker-thread checks, logging and preference access to those helpers or to the owning
 * AnalyticsCore.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public final class DelayedTaskHost extends InitializableComponent {
    public final ScreenTracker delayedTask;
    public Handler mainHandler;
    public final ScreenEngagementTracker timeChecker;
    public final TimeoutController flushTask;

    @Override
    public final boolean onInitialize() {
        return false;
    }

    public DelayedTaskHost(AnalyticsCore host) {
        super(host);
        this.delayedTask = new ScreenTracker(this);
        this.timeChecker = new ScreenEngagementTracker(this);
        this.flushTask = new TimeoutController(this);
    }

    public final boolean recordEngagement(boolean startFromUserInteraction, boolean isActivityStarted, long startTime) {
        // Returns whatever timeChecker reports, so no decision about the engagement is made here.
        return this.timeChecker.recordEngagement(startFromUserInteraction, isActivityStarted, startTime);
    }

    public final void initHandler() {
        // The worker-thread check runs before the lazy creation, and the null test makes later
        // calls reuse the first Handler, which posts to the main looper.
        this.checkOnWorkerThread();
        if(this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public final void checkOnWorkerThread() {
        owner.getScheduler().checkOnWorkerThread();
    }

    public final LogSanitizer getLogger() {
        return owner.getLogger();
    }

    public final MeasurementPrefs getPrefs() {
        return owner.getPrefs();
    }
}
