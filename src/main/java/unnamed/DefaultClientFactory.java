/*
 * Builds the client object: buildClient passes the context, looper, settings and both listeners
 * straight through to a new ClientImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class DefaultClientFactory extends GoogleApi.ClientBuilder<ClientImpl, GoogleApi.ApiOptions.DefaultOptions> {
    @Override
    public final ClientImpl buildClient(Context context, Looper looper, ClientSettings clientConfig, Object obj, ClientHandle.ConnectionCallbacks connectionListener, ClientHandle.OnConnectionFailedListener failureListener) {
        // obj must be a DefaultOptions or null, otherwise this cast throws ClassCastException.
        GoogleApi.ApiOptions.DefaultOptions clientOptions = (GoogleApi.ApiOptions.DefaultOptions) obj;
        // The options value is cast but not forwarded; ClientImpl always receives null in that
        // slot.
        return new ClientImpl(context, looper, clientConfig, null, connectionListener, failureListener);
    }
}
