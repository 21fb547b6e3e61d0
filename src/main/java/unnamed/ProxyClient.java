package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client of the auth proxy API (ProxyApi.PROXY_API); it keeps the options the API was added with.
 */
public class ProxyClient extends BaseClient {

    public final NoOpListener options;

    public ProxyClient(Context context, Looper looper, ClientSettings clientSettings, NoOpListener options,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options;
    }
}
