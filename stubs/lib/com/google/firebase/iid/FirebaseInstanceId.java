// Stand-in for Firebase's instance-id / push-token service (firebase-iid), which cannot be reached
// here: it takes the library class's place and hands out a token made on this device, through the
// call the app makes (getInstance().getInstanceId() -> Task<InstanceIdResult>).
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

/**
 * Push-token source of the app. The id and token are made once per process; a test may set the
 * token it hands out.
 */
public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString();
    private volatile String token = "local-token-" + UUID.randomUUID();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** A finished task with this device's id and token. */
    public Task<InstanceIdResult> getInstanceId() {
        final String currentId = id;
        final String currentToken = token;
        return Tasks.<InstanceIdResult>forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return currentId;
            }

            @Override
            public String getToken() {
                return currentToken;
            }
        });
    }

    /** Sets the token handed out from now on. */
    public static void setToken(String token) {
        INSTANCE.token = token;
    }
}
