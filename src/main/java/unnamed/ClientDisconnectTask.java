/*
 * Removes a client's connection record from the service's connection map, keyed by the client
 * callbacks' binder, and stops listening for that binder's death.
 */
package unnamed;

import android.os.IBinder;

public class ClientDisconnectTask implements Runnable {
    public ClientDisconnectTask(MediaServiceBinder serviceBinder, MediaServiceCallbacks serviceCallbacks) {
        this.connection = serviceBinder;
        this.callbacks = serviceCallbacks;
    }

    public void run() {
        IBinder binder = ((MediaServiceCallbacksCompat)this.callbacks).asBinder();
        MediaConnectionRecord record = this.connection.service.connections.remove(binder);
        // The record is null if the binder was never registered or was already removed, so running
        // this twice does nothing.
        if(record != null) {
            ((MediaServiceCallbacksCompat)record.callbacks).asBinder().unlinkToDeath(record, 0);
        }

    }

    public final MediaServiceBinder connection;
    public final MediaServiceCallbacks callbacks;
}
