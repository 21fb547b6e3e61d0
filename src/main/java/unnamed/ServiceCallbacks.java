package unnamed;

import android.content.Intent;

/**
 * What the local measurement service does for its helper.
 */
public interface ServiceCallbacks {

    /** Stops the service if startId is its latest start; true when it stopped. */
    boolean stopForStartId(int startId);

    void completeWakefulIntent(Intent intent);
}
