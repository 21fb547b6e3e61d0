/*
 * Records an activity resume on the analytics worker thread. It checks the thread and
 * initialization, logs the time and cancels the pending flush timeout. Depending on RESUME_FLAG,
 * the engagement setting and the backgrounded preference, it restarts the engagement tracker from
 * the given time. Finally, unless tracking is disabled, the screen tracker records the current
 * wall-clock time.
 */
package unnamed;

public final class ResumeTask implements Runnable {
    /**
     * The resume timestamp supplied when the task was created; it becomes both the start time and
     * the last-tick time of the engagement tracker.
     */
    public final long time;
    public final DelayedTaskHost owner;

    public ResumeTask(DelayedTaskHost delayedTaskHost, long time) {
        this.owner = delayedTaskHost;
        this.time = time;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DelayedTaskHost owner = this.owner;
        long time = this.time;
        owner.checkOnWorkerThread();
        owner.checkInitialized();
        owner.getLogger().verbose.logWithArg("Activity resumed, time", Long.valueOf(time));
        if (owner.owner.config.isEnabled(AnalyticsFlags.RESUME_FLAG)) {
            // With RESUME_FLAG on, the tracker also restarts when engagement is off but the app is
            // marked as backgrounded.
            if (owner.owner.config.engagementEnabled() || owner.getPrefs().backgrounded.get()) {
                ScreenEngagementTracker screenEngagementTracker = owner.timeChecker;
                screenEngagementTracker.host.checkOnWorkerThread();
                screenEngagementTracker.timer.cancel();
                screenEngagementTracker.startTime = time;
                screenEngagementTracker.lastTickTime = time;
            }
            owner.flushTask.cancelTimeout();
        } else {
            owner.flushTask.cancelTimeout();
            if (owner.owner.config.engagementEnabled()) {
                ScreenEngagementTracker screenEngagementTracker2 = owner.timeChecker;
                screenEngagementTracker2.host.checkOnWorkerThread();
                screenEngagementTracker2.timer.cancel();
                screenEngagementTracker2.startTime = time;
                screenEngagementTracker2.lastTickTime = time;
            }
        }
        ScreenTracker screenTracker = owner.delayedTask;
        screenTracker.host.checkOnWorkerThread();
        if (!screenTracker.host.owner.isDisabled()) {
            if (!screenTracker.host.owner.config.isEnabled(AnalyticsFlags.RESUME_FLAG)) {
                // Without RESUME_FLAG the backgrounded marker is cleared here; with the flag on,
                // it is left unchanged.
                screenTracker.host.getPrefs().backgrounded.set(false);
            }
            if (screenTracker.host.owner.clock != null) {
                // The screen tracker records System.currentTimeMillis rather than the posted time.
                screenTracker.record(System.currentTimeMillis(), false);
                return;
            }
            throw null;
        }
    }
}
