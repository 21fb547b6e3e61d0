package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * A managed client's failed connection: what failed and the id the client is managed under.
 */
public final class AutoManageResult {

    public final ConnectionResult connectionResult;
    public final int clientId;

    public AutoManageResult(ConnectionResult connectionResult, int clientId) {
        this.connectionResult = connectionResult;
        this.clientId = clientId;
    }
}
