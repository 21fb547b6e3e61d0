package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.ArrayList;

/**
 * Hands results to an AppEventData callback; a callback that fails is logged, not rethrown.
 */
public final class BundleResultSender {

    private final LogSanitizer logger;

    public BundleResultSender(LogSanitizer logger) {
        this.logger = logger;
    }

    public void sendBundle(AppEventData callback, Bundle bundle) {
        try {
            callback.onResult(bundle);
        } catch (RemoteException e) {
            logger.warning.logWithArg("Error returning bundle value to wrapper", e);
        }
    }

    /** Sends the list under the key "r". */
    public void deliverResults(AppEventData callback, ArrayList<Bundle> results) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("r", results);
        sendBundle(callback, bundle);
    }
}
