/*
 * Forwards one API client's connect, suspend and fail callbacks to the owning GoogleApiClientImpl,
 * adding this object's api and, on failure, whether that API is optional. Nothing is forwarded
 * while owner is null.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Hears the connection of one API's client and reports it to the GoogleApiClientImpl that owns it.
 */
public final class ConnectionHooks implements ClientHandle.ConnectionCallbacks, ClientHandle.OnConnectionFailedListener {

    public final GoogleApi<?> api;
    public final boolean isOptional;
    /**
     * Not set by the constructor but assigned afterwards; any callback that arrives before that is
     * dropped.
     */
    public GoogleApiClientImpl owner;

    public ConnectionHooks(GoogleApi<?> api, boolean isOptional) {
        this.api = api;
        this.isOptional = isOptional;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (owner != null) {
            owner.onClientConnected(api);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        if (owner != null) {
            owner.onClientSuspended(cause);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (owner != null) {
            owner.onClientFailed(api, result, isOptional);
        }
    }
}
