package unnamed;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

/**
 * State of a client's connection: the APIs whose connection failed, by client key, and the client.
 */
public class ConnectionState {

    public final Map<GoogleApi.ClientKey<?>, ConnectionResult> failedConnections = new HashMap<>();
    public final ScopedClient client;

    public ConnectionState(ScopedClient client) {
        this.client = client;
    }
}
