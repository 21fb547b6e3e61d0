package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.List;

/**
 * Describes one API a ClientHandle can connect: its name, the builder of its client and the key
 * under which the connected client is found.
 */
public class GoogleApi<O> {

    public final String name;
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    public <C extends Client> GoogleApi(String name, ClientBuilder<C, O> clientBuilder, ClientKey<C> clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }

    public ClientKey<?> getClientKey() {
        return clientKey;
    }

    /** Options an API is added with. */
    public interface ApiOptions {
        /** Options that may be left out when the API is added. */
        interface Optional extends ApiOptions {
        }

        /** The options of an API that takes none: the API is added without options. */
        final class DefaultOptions implements Optional {
            private DefaultOptions() {
            }
        }
    }

    /** Key of one API's client inside a ClientHandle. */
    public static final class ClientKey<C extends Client> {
    }

    /** Builds the client of an API for a ClientHandle. */
    public abstract static class ClientBuilder<T extends Client, O> {

        /** Scopes that adding the API with these options asks for; none unless a builder says so. */
        public List<Scope> getImpliedScopes(O options) {
            return Collections.emptyList();
        }

        public abstract T buildClient(Context context, Looper looper, ClientSettings clientSettings, Object options,
                ClientHandle.ConnectionCallbacks connectionCallbacks,
                ClientHandle.OnConnectionFailedListener connectionFailedListener);
    }

    /** The connection of one API. */
    public interface Client {
        void connect();

        void disconnect();

        boolean isConnected();

        boolean requiresSignIn();

        boolean providesSignIn();
    }
}
