package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import android.util.SparseArray;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Ties clients to an activity's lifecycle: each managed client is connected while the activity is
 * started and disconnected when it stops. A client that fails to connect is dropped and its
 * listener told.
 */
public class AutoManageHelper extends LifecycleCallback {

    public final SparseArray<ClientInfo> managedClients = new SparseArray<>();
    public final AtomicReference<AutoManageResult> failedConnection = new AtomicReference<>();
    public boolean started;

    public AutoManageHelper(LifecycleFragment fragment) {
        super(fragment);
        fragment.addCallback("AutoManageHelper", this);
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        if (failedConnection.get() == null) {
            for (int i = 0; i < managedClients.size(); i++) {
                managedClients.valueAt(i).client.connect();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        started = false;
        for (int i = 0; i < managedClients.size(); i++) {
            managedClients.valueAt(i).client.disconnect();
        }
    }

    /** One managed client, under its id, with the listener that hears its failure. */
    public class ClientInfo implements ClientHandle.OnConnectionFailedListener {

        public final int clientId;
        public final ClientHandle client;
        public final ClientHandle.OnConnectionFailedListener listener;

        public ClientInfo(int clientId, ClientHandle client, ClientHandle.OnConnectionFailedListener listener) {
            this.clientId = clientId;
            this.client = client;
            this.listener = listener;
            client.registerConnectionFailedListener(this);
        }

        @Override
        public void onConnectionFailed(ConnectionResult result) {
            failedConnection.compareAndSet(null, new AutoManageResult(result, clientId));
            managedClients.remove(clientId);
            client.unregisterConnectionFailedListener(this);
            client.disconnect();
            if (listener != null) {
                listener.onConnectionFailed(result);
            }
        }
    }
}
