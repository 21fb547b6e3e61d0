package unnamed;

import android.content.Context;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.logging.Logger;

import java.util.HashSet;
import java.util.Set;

public final class GoogleSignInCommon {
    public static Logger LOGGER = new Logger("GoogleSignInCommon");
    public GoogleSignInCommon() {
    }

    public static void clearSignInState(Context context) {
        Storage instance = Storage.getInstance(context);
        instance.clear();
        Set<ClientHandle> handles;
        // The set is copied under the lock; the release loop below runs on the copy outside it.
        synchronized (ClientHandle.allClients) {
            handles = new HashSet<>(ClientHandle.allClients);
        }

        for (ClientHandle handle : handles) {
            // Each client still in use drops its connection, and with it the signed-in account.
            handle.disconnect();
        }

        // Only when the API manager exists is its pending sign-out count raised and the sign-out
        // message posted at the front of its queue.
        GoogleApiManager.reportSignOut();
    }
}
