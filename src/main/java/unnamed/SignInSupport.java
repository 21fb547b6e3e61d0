/*
 * Assembles the sign-in API from a client key, a builder that creates SignInConnectionClient, and
 * a GoogleApi named "SignIn.API" built from both.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

/**
 * The sign-in API of a ClientHandle: its client key, client builder and API description.
 */
public final class SignInSupport {

    public static final GoogleApi.ClientKey<ProxyApiClient> clientKey = new GoogleApi.ClientKey<>();

    public static final GoogleApi.ClientBuilder<ProxyApiClient, PropertyBundle> clientBuilder =
            new GoogleApi.ClientBuilder<ProxyApiClient, PropertyBundle>() {
                @Override
                public ProxyApiClient buildClient(Context context, Looper looper, ClientSettings clientSettings,
                        Object options, ClientHandle.ConnectionCallbacks connectionCallbacks,
                        ClientHandle.OnConnectionFailedListener connectionFailedListener) {
                    // A null options value reaches the client as null, and the client then
                    // substitutes PropertyBundle.DEFAULT.
                    return new SignInConnectionClient(context, looper, clientSettings, (PropertyBundle) options,
                            connectionCallbacks, connectionFailedListener);
                }
            };

    /**
     * Static fields initialise in textual order. This field must come after clientBuilder and
     * clientKey, or it would receive nulls.
     */
    public static final GoogleApi<PropertyBundle> api = new GoogleApi<>("SignIn.API", clientBuilder, clientKey);

    /**
     * A private constructor, so the class is never instantiated.
     */
    private SignInSupport() {
    }
}
