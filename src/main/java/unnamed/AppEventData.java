package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Receives the result of a measurement call as a Bundle, possibly across a binder.
 */
public interface AppEventData {

    void onResult(Bundle result) throws RemoteException;
}
