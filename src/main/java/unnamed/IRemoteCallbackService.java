/*
 * Binder interface with three remote callbacks: a session start carrying a request and a listener,
 * a status-code change, and an event delivery result.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.ConnectionResult;

public interface IRemoteCallbackService extends IInterface {

    void onSessionStarted(ServiceRequest request, ResultListener listener) throws RemoteException;

    void onStatusChanged(int statusCode) throws RemoteException;

    void onEventDelivered(ConnectionResult eventId, int statusCode, boolean isEventDropped) throws RemoteException;
}
