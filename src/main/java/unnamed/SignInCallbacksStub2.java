/*
 * Binder stub for the sign-in callbacks interface. dispatchTransaction decodes incoming calls by
 * code: the Status from code 102 goes to onSignOutComplete, and the Status from code 103 goes to
 * onRevokeAccessComplete.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub2 extends BinderStub implements SignInCallbacks {
    public SignInCallbacksStub2() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply, int flags) {
        // Code 101 reads its account and status arguments and then throws
        // UnsupportedOperationException, so no reply is written.
        if (i == 101) {
            parcel.readTypedObject(GoogleSignInAccount.CREATOR);
            parcel.readTypedObject(Status.CREATOR);
            throw new UnsupportedOperationException();
        } else if (i == 102) {
            onSignOutComplete(parcel.readTypedObject(Status.CREATOR));
        } else if (i != 103) {
            // Unrecognised codes return false without writing to the reply; handled codes write a
            // no-exception reply and return true.
            return false;
        } else {
            onRevokeAccessComplete(parcel.readTypedObject(Status.CREATOR));
        }
        reply.writeNoException();
        return true;
    }
}
