/*
 * Creates credential API clients: buildClient casts the options and passes them, with the context,
 * looper, settings and both callbacks, unchanged to a new ClientImpl.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ClientFactory extends GoogleApi.ClientBuilder<ClientImpl, AuthApi.CredentialsOptions> {
    @Override
    public final ClientImpl buildClient(
            final Context context, final Looper looper, final ClientSettings clientSettings,
            final Object apiOptions,
            final ClientHandle.ConnectionCallbacks connectionCallbacks,
            final ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        // apiOptions must be AuthApi.CredentialsOptions (or null); any other type throws ClassCastException
        // here.
        AuthApi.CredentialsOptions options = (AuthApi.CredentialsOptions) apiOptions;
        // Each call builds a fresh client, and nothing is cached here.
        return new ClientImpl(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
