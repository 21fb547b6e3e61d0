package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Told the Status of a finished call.
 */
public interface StatusListener {

    void onStatus(Status status);
}
