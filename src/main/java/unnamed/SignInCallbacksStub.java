/*
 * Binder stub for the sign-in callbacks interface. dispatchTransaction reads the arguments for
 * codes 3, 4, 6, 7 and 8, passes only the code 8 result to onResult, and answers any other code
 * with false.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends BinderStub implements ResultListener {
   public SignInCallbacksStub() {
      super("com.google.android.gms.signin.internal.ISignInCallbacks");
   }

   @Override
   public boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
      if (i == 3) {
         parcel.readTypedObject(ResolveAccountResponse.CREATOR);
         parcel.readTypedObject(AuthAccountResponse.CREATOR);
      } else if (i != 4) {
         if (i == 6) {
            parcel.readTypedObject(Status.CREATOR);
         } else if (i == 7) {
            parcel.readTypedObject(Status.CREATOR);
            parcel.readTypedObject(GoogleSignInAccount.CREATOR);
         } else if (i == 8) {
            this.onResult(parcel.readTypedObject(ResultParcel.CREATOR));
         } else {
            return false;
         }
      } else {
         parcel.readTypedObject(Status.CREATOR);
      }

      // Each handled code gets a reply that holds only the no-exception marker.
      parcel2.writeNoException();
      return true;
   }
}
