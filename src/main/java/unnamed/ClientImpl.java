package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * Client of the credentials API (AuthApi.credentialsApi); it keeps the options the API was added
 * with.
 */
public class ClientImpl extends BaseClient {

    public final AuthApi.CredentialsOptions options;

    public ClientImpl(Context context, Looper looper, ClientSettings clientSettings, AuthApi.CredentialsOptions options,
            ClientHandle.ConnectionCallbacks connectionCallbacks,
            ClientHandle.OnConnectionFailedListener connectionFailedListener) {
        super(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
        this.options = options == null ? AuthApi.CredentialsOptions.DEFAULT : options;
    }
}
