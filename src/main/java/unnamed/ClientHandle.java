package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.SignInConnectionListener;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A connection to one or more APIs (see GoogleApi). Callbacks hear when all of them are connected
 * or when one fails.
 */
public abstract class ClientHandle {

    /** Every client made in this process, while it is in use. */
    public static final Set<ClientHandle> allClients = Collections.newSetFromMap(new WeakHashMap<ClientHandle, Boolean>());

    /** Told when the client is connected, or when a connection is lost. */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    /** Told when the client cannot connect. */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public abstract void connect();

    public abstract void disconnect();

    public abstract boolean isConnected();

    public abstract boolean isConnecting();

    public abstract Context getContext();

    public abstract Looper getLooper();

    /** The client of the API with this key. */
    public abstract <C extends GoogleApi.Client> C getClient(GoogleApi.ClientKey<C> key);

    public abstract void registerConnectionFailedListener(OnConnectionFailedListener listener);

    public abstract void unregisterConnectionFailedListener(OnConnectionFailedListener listener);

    /**
     * Tells the listener when this client's pending sign-in completes. False when no sign-in is
     * pending; the listener is then not called.
     */
    public boolean maybeSignIn(SignInConnectionListener listener) {
        return false;
    }
}
