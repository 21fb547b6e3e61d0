/*
 * Client builder for a Google API that creates a ProxyClient from the context, looper, settings
 * and connection listeners it is given.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends GoogleApi.ClientBuilder<ProxyClient, NoOpListener> {

    @Override
    public final ProxyClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Object authOptions, ClientHandle.ConnectionCallbacks connectedListener, ClientHandle.OnConnectionFailedListener waitingClient) {
        // authOptions must be a NoOpListener or null, otherwise the cast throws
        // ClassCastException.
        return new ProxyClient(context, looper, clientSettings, (NoOpListener) authOptions, connectedListener, waitingClient);
    }
}
