package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * One connected client; when the client's process dies its record leaves the service's
 * connections. Binder death arrives on a binder thread, so the removal is posted to the main
 * thread, where the service reads and changes its connections.
 */
public class MediaConnectionRecord implements IBinder.DeathRecipient {

    public final MediaBrowserConnections service;
    public final MediaServiceCallbacks callbacks;

    public MediaConnectionRecord(MediaBrowserConnections service, MediaServiceCallbacks callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }

    @Override
    public void binderDied() {
        new Handler(Looper.getMainLooper()).post(() -> service.connections.remove(callbacks.asBinder()));
    }
}
