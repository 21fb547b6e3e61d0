package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

/**
 * Runnable that removes the entry keyed by the callbacks' binder and unlinks the death recipient
 * stored for it.
 */
public class BinderDeathUnlinker implements Runnable {
    public final MediaBrowserServiceCompat.n serviceImpl;
    public final MediaBrowserServiceCompat.o callbacks;

    public BinderDeathUnlinker(MediaBrowserServiceCompat.n serviceImpl, MediaBrowserServiceCompat.o callbacks) {
        this.serviceImpl = serviceImpl;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        // Drop the client's connection record and stop watching its binder
        IBinder b = ((MediaBrowserServiceCompat.p)this.callbacks).a();
        MediaBrowserServiceCompat.f client = serviceImpl.this$0.c.remove(b);
        // With no entry there is nothing to unlink. This check keeps a second run for the same
        // binder harmless.
        if (client != null)
        {
            b.unlinkToDeath(client, 0);
        }
    }
}
