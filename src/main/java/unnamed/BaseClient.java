/*
 * Connects an in-app API without a remote service. connect() marks the client as connecting and
 * posts the completion to a handler on the given looper. There the client becomes connected and
 * calls onConnected. disconnect() clears both flags at once, and a completion posted before it
 * then does nothing. The two boolean fields are the whole connection state, and they are read and
 * written both by the public methods and by the posted task.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Client of an API that is served inside the app: it connects on its looper without binding a
 * remote service, and reports to the callbacks it was built with.
 */
public abstract class BaseClient implements GoogleApi.Client {

    public final Context context;
    public final Looper looper;
    public final ClientSettings clientSettings;
    public final ClientHandle.ConnectionCallbacks connectionCallbacks;
    public final ClientHandle.OnConnectionFailedListener connectionFailedListener;
    public final Handler handler;
    public boolean connecting;
    public boolean connected;

    public BaseClient(Context context, Looper looper, ClientSettings clientSettings,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        this.context = context;
        this.looper = looper;
        this.clientSettings = clientSettings;
        this.connectionCallbacks = connectionCallbacks;
        this.connectionFailedListener = connectionFailedListener;
        // The handler runs the posted connection step on the looper passed in, not on the thread
        // that calls connect().
        this.handler = new Handler(looper);
    }

    @Override
    public void connect() {
        // A second connect() while connecting or connected posts nothing more, so one call to
        // connect() yields at most one onConnected.
        if (connected || connecting) {
            return;
        }
        connecting = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // a disconnect() in between cancels the connection
                if (!connecting) {
                    return;
                }
                connecting = false;
                connected = true;
                if (connectionCallbacks != null) {
                    // onConnected receives null because this client has no connection hint to
                    // pass.
                    connectionCallbacks.onConnected(null);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        connecting = false;
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean requiresSignIn() {
        // With neither sign-in flag set, connecting needs no signed-in account.
        return false;
    }

    @Override
    public boolean providesSignIn() {
        return false;
    }
}
