package unnamed;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

/**
 * Told how a sign-out or a revoke of access ended (see SignInCallbacksStub2).
 */
public interface SignInCallbacks extends IInterface {
    void onSignOutComplete(Status status);

    void onRevokeAccessComplete(Status status);
}
