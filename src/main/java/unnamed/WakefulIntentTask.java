/*
 * Runnable that asks the service callbacks whether its start id may stop the service. Only if that
 * returns true does it log completion and complete the intent through the same callbacks.
 */
package unnamed;

import android.content.Intent;

public final class WakefulIntentTask implements Runnable {
    public final MeasurementServiceHelper service;
    public final int startId;
    public final LogSanitizer logger;
    public final Intent intent;
    public WakefulIntentTask(MeasurementServiceHelper helper, int startId, LogSanitizer logSanitizer, Intent intent) {
        this.service = helper;
        this.startId = startId;
        this.logger = logSanitizer;
        this.intent = intent;
    }

    @Override
    public final void run() {
        MeasurementServiceHelper helper = this.service;
        int i = this.startId;
        LogSanitizer logSanitizer = this.logger;
        Intent intent = this.intent;
        // When stopForStartId returns false, nothing is logged and the intent is left uncompleted.
        if (((ServiceCallbacks) helper.callbacks).stopForStartId(i)) {
            logSanitizer.verbose.logWithArg("Local AppMeasurementService processed last upload request. StartId", Integer.valueOf(i));
            helper.getLogger().verbose.log("Completed wakeful intent.");
            ((ServiceCallbacks) helper.callbacks).completeWakefulIntent(intent);
        }
    }
}
