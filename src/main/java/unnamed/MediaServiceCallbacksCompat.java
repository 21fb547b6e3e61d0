package unnamed;

import android.os.IBinder;
import android.os.Messenger;

/**
 * Client callbacks that reach the client through its messenger.
 */
public class MediaServiceCallbacksCompat implements MediaServiceCallbacks {

    public final Messenger callbacks;

    public MediaServiceCallbacksCompat(Messenger callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public IBinder asBinder() {
        return callbacks.getBinder();
    }
}
