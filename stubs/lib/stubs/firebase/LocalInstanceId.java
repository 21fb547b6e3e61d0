// Stand-in for Firebase's instance-id / push-token service (FirebaseInstanceId), which cannot be
// reached here: it hands out a token made on this device, through the same call form
// (getInstance().getInstanceId() -> Task<InstanceIdResult>).
package stubs.firebase;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.InstanceIdResult;

import java.util.UUID;

/**
 * Push-token source of the app. The id and token are made once per process; a test may set the
 * token it hands out.
 */
public final class LocalInstanceId {

    private static final LocalInstanceId INSTANCE = new LocalInstanceId();

    private final String id = UUID.randomUUID().toString();
    private volatile String token = "local-token-" + UUID.randomUUID();

    private LocalInstanceId() {
    }

    public static LocalInstanceId getInstance() {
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

    public String getToken() {
        return token;
    }

    /** Sets the token handed out from now on. */
    public static void setToken(String token) {
        INSTANCE.token = token;
    }
}
