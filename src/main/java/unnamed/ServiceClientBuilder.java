package unnamed;

import android.content.Context;
import android.os.Looper;

public final class ServiceClientBuilder extends GoogleApi.ClientBuilder<AuthOptions> {

    @Override
    public final GoogleApi.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object authOptions, ClientHandle.ConnectedListener connectedListener, ClientHandle.FailedListener waitingClient) {
        // authOptions is cast unchecked; any other non-null type throws ClassCastException here.
        return new ProxyClient(context, looper, clientSettings, (AuthOptions) authOptions, connectedListener, waitingClient);
    }
}
