package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Builder that turns generic api options into a ClientImpl.
 */
public final class ClientFactory extends ClientApi.ClientBuilder {
    @Override
    public final ClientApi.ApiClient buildClient(
            final Context context, final Looper looper, final ClientSettings clientSettings,
            final Object apiOptions,
            final ClientHandle.Callbacks connectionCallbacks,
            final ClientHandle.FailureListener connectionFailedListener) {
        // apiOptions must be a ClientOptions.Options; any other type throws ClassCastException
        // here.
        ClientOptions.Options options = (ClientOptions.Options) apiOptions;
        return new ClientImpl(context, looper, clientSettings, options, connectionCallbacks, connectionFailedListener);
    }
}
