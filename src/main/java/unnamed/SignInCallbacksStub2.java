package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub2 extends BaseBinderStub implements SignInCallbacks {
    public SignInCallbacksStub2() {
        super("com.google.android.gms.auth.api.signin.internal.ISignInCallbacks");
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel reply, int flags) {
        if (i == 101) {
            ParcelReader.readTyped(parcel, GoogleSignInAccount.CREATOR);
            ParcelReader.readTyped(parcel, Status.CREATOR);
            throw new UnsupportedOperationException();
        } else if (i == 102) {
            onSignOutComplete((Status) ParcelReader.readTyped(parcel, Status.CREATOR));
        } else if (i != 103) {
            return false;
        } else {
            onRevokeAccessComplete((Status) ParcelReader.readTyped(parcel, Status.CREATOR));
        }
        // Only codes 102 and 103 reach the reply write.
        reply.writeNoException();
        return true;
    }
}
