package unnamed;

import android.os.IBinder;

/**
 * A connected media browser client, as seen by the browser service.
 */
public interface MediaServiceCallbacks {

    /** The client's binder, which keys its connection record. */
    IBinder asBinder();
}
