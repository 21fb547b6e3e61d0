/*
 * Client contract for connecting, disconnecting, reporting connection results with a flag, and
 * registering result listeners.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public interface ProxyApiClient extends GoogleApi.Client {
    void connect();

    void disconnect();

    void notifyStatus(ConnectionResult result, boolean flag);

    void addCallback(ResultListener callback);
}
