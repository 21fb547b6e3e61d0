/*
 * Adds nothing to BaseClient: the constructor passes context, looper, settings and both connection
 * listeners straight on, so every connection behaviour comes from BaseClient.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client of an API added without options (see ServiceClientFactory).
 */
public class ServiceClient extends BaseClient {

    public ServiceClient(Context context, Looper looper, ClientSettings clientSettings,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
    }
}
