/*
 * Rebuilds a GoogleSignInOptions from a SafeParcel-encoded Parcel. createFromParcel reads one
 * header-delimited object and dispatches each field by the id in the low 16 bits of its header. It
 * then wraps any extension entries in the library's parcelable type and calls the library
 * constructor reflectively. Fields absent from the parcel keep their defaults: null lists and
 * strings, false flags and version 0. newArray supplies the typed array that Parcelable array
 * creation needs.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      // validateObjectHeader returns the position where this object ends, and the loop reads
      // fields until dataPosition reaches it.
      int end = SafeParcelReader.validateObjectHeader(parcel);
      ArrayList scopes = null;
      ArrayList extensions = null;
      Account account = null;
      String logSessionId = null;
      boolean idTokenRequested = false;
      boolean serverAuthCodeRequested = false;
      String serverClientId = null;
      String hostedDomain = null;
      boolean forceCodeForRefreshToken = false;
      int versionCode = 0;

      while(parcel.dataPosition() < end) {
         int header = parcel.readInt();
         // Only the low 16 bits pick the field. Each reader still gets the full header so it can
         // find the field's length, so a header whose low bits are 4 sets idTokenRequested.
         switch(65535 & header) {
         case 1:
            versionCode = SafeParcelReader.readInt(parcel, header);
            break;
         case 2:
            scopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
            break;
         case 3:
            account = SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
            break;
         case 4:
            idTokenRequested = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 5:
            serverAuthCodeRequested = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 6:
            forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, header);
            break;
         case 7:
            serverClientId = SafeParcelReader.createString(parcel, header);
            break;
         case 8:
            hostedDomain = SafeParcelReader.createString(parcel, header);
            break;
         case 9:
            extensions = SafeParcelReader.createTypedList(parcel, header, VersionedResult.CREATOR);
            break;
         case 10:
            logSessionId = SafeParcelReader.createString(parcel, header);
            break;
         // Unknown ids are skipped rather than rejected, so parcels with extra fields still parse.
         default:
            SafeParcelReader.skipUnknownField(parcel, header);
         }
      }

      // Requires the read to stop exactly at end, so a field that overran or fell short fails
      // here.
      SafeParcelReader.ensureAtEnd(parcel, end);
      // The constructor is package-private in the served library, so it is reached reflectively;
      // it takes the extensions as the library's own parcelables.
      ArrayList<GoogleSignInOptionsExtensionParcelable> parcelables = new ArrayList<>();
      // With no extensions field, an empty list is passed rather than null.
      if (extensions != null) {
         for (Object extension : extensions) {
            // Every entry was built by VersionedResult.CREATOR, so the cast holds.
            parcelables.add(new GoogleSignInOptionsExtensionParcelable((VersionedResult) extension));
         }
      }
      try {
         Constructor<GoogleSignInOptions> constructor = GoogleSignInOptions.class.getDeclaredConstructor(int.class,
               ArrayList.class, Account.class, boolean.class, boolean.class, boolean.class, String.class, String.class,
               ArrayList.class, String.class);
         constructor.setAccessible(true);
         // The argument order must follow the parameter types given to getDeclaredConstructor, and
         // the int and booleans are autoboxed for newInstance.
         return constructor.newInstance(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, parcelables, logSessionId);
      } catch (ReflectiveOperationException e) {
         // Any reflective failure, such as no constructor with that signature, becomes an
         // unchecked IllegalStateException.
         throw new IllegalStateException(e);
      }
   }

   @Override
   public final Object[] newArray(int size) {
      // The array elements start as null for the caller to fill.
      return new GoogleSignInOptions[size];
   }
}
