package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * Rebuilds GoogleSignInOptions from a parcel of tagged fields, which may arrive in any order.
 */
public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // end bounds the loop; reading stops at this parcel offset.
      int end = ParcelUtils.validateObjectHeader(parcel);
      ArrayList scopes = null;
      ArrayList extensions = null;
      Account account = null;
      String logSessionId = null;
      boolean idTokenRequested = false;
      boolean serverAuthCodeRequested = false;
      String serverClientId = null;
      String hostedDomain = null;
      boolean forceCodeForRefreshToken = false;
      // Fields absent from the parcel keep these defaults, such as versionCode 0 and null scopes.
      int versionCode = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // The low 16 bits of each header hold the field id; for example, header 0x00040007
         // selects field 7.
         switch(65535 & header) {
         case 1:
            versionCode = ParcelUtils.readInt(parcel, header);
            break;
         case 2:
            scopes = ParcelUtils.createTypedList(parcel, header, Scope.CREATOR);
            break;
         case 3:
            account = ParcelUtils.createParcelable(parcel, header, Account.CREATOR);
            break;
         case 4:
            idTokenRequested = ParcelUtils.readBoolean(parcel, header);
            break;
         case 5:
            serverAuthCodeRequested = ParcelUtils.readBoolean(parcel, header);
            break;
         case 6:
            forceCodeForRefreshToken = ParcelUtils.readBoolean(parcel, header);
            break;
         case 7:
            serverClientId = ParcelUtils.createString(parcel, header);
            break;
         case 8:
            hostedDomain = ParcelUtils.createString(parcel, header);
            break;
         case 9:
            extensions = ParcelUtils.createTypedList(parcel, header, VersionedResult.CREATOR);
            break;
         case 10:
            logSessionId = ParcelUtils.createString(parcel, header);
            break;
         default:
            // Unknown ids are skipped rather than failing, so a parcel carrying extra fields still
            // reads.
            ParcelUtils.skipUnknownField(parcel, header);
         }
      }

      ParcelUtils.ensureAtEnd(parcel, end);
      return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, GoogleSignInOptions.k(extensions), logSessionId);
   }

   @Override
   public final Object[] newArray(int size) {
      // Returns a typed array, so callers get GoogleSignInOptions[] rather than Object[].
      return new GoogleSignInOptions[size];
   }
}
