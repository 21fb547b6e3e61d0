package unnamed;

import android.os.IBinder;

/**
 * One connected client; when the client's process dies its record leaves the service's
 * connections.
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
        service.connections.remove(callbacks.asBinder());
    }
}
