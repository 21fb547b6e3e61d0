package unnamed;

import android.os.IBinder;

import androidx.media.MediaBrowserServiceCompat;

public class ClientDisconnectTask implements Runnable {
    public ClientDisconnectTask(MediaBrowserServiceCompat.n serviceBinder, MediaBrowserServiceCompat.o serviceCallbacks) {
        this.connection = serviceBinder;
        this.callbacks = serviceCallbacks;
    }

    public void run() {
        IBinder binder = ((MediaBrowserServiceCompat.p)this.callbacks).a();
        // Null means there is no entry for this binder, for example when run twice. Then there is
        // nothing to unlink.
        MediaBrowserServiceCompat.f record = this.connection.this$0.c.remove(binder);
        if(record != null) {
            ((MediaBrowserServiceCompat.p)record.b).a().unlinkToDeath(record, 0);
        }

    }

    public final MediaBrowserServiceCompat.n connection;
    public final MediaBrowserServiceCompat.o callbacks;
}
