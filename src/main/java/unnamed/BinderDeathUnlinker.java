/*
 * Detaches one client when run: the binder behind its callbacks is both the key removed from the
 * service's connection map and the object whose death link is undone.
 */
package unnamed;

import android.os.IBinder;

public class BinderDeathUnlinker implements Runnable {
    public final MediaServiceBinder serviceImpl;
    public final MediaServiceCallbacks callbacks;

    public BinderDeathUnlinker(MediaServiceBinder serviceImpl, MediaServiceCallbacks callbacks) {
        this.serviceImpl = serviceImpl;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Drop the client's connection record and stop watching its binder
        IBinder b = ((MediaServiceCallbacksCompat)this.callbacks).asBinder();
        MediaConnectionRecord client = serviceImpl.service.connections.remove(b);
        // A key with no record yields null, and then no unlink is attempted.
        if (client != null)
        {
            b.unlinkToDeath(client, 0);
        }
    }
}
