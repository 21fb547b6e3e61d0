/*
 * Rebuilds a Credential from a SafeParcel-encoded Parcel. It reads field after field up to the end
 * offset taken from the object header, storing each known field number in a local and skipping the
 * rest, then checks that the end was reached and passes the locals to the Credential constructor.
 * Fields absent from the parcel stay null.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public final class CredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The header's length gives the offset where this object's fields end; the loop below reads up
    // to it.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String id = null;
    String name = null;
    Uri uri = null;
    ArrayList idTokens = null;
    String password = null;
    String accountType = null;
    String givenName = null;
    String familyName = null;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field number.
      switch (0xFFFF & header) {
        case 1:
          id = SafeParcelReader.createString(parcel, header);
          break;
        case 2:
          name = SafeParcelReader.createString(parcel, header);
          break;
        case 3:
          uri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
          break;
        case 4:
          idTokens = SafeParcelReader.createTypedList(parcel, header, IdToken.CREATOR);
          break;
        case 5:
          password = SafeParcelReader.createString(parcel, header);
          break;
        case 6:
          accountType = SafeParcelReader.createString(parcel, header);
          break;
        case 9:
          givenName = SafeParcelReader.createString(parcel, header);
          break;
        case 10:
          familyName = SafeParcelReader.createString(parcel, header);
          break;
        default:
          // Unknown numbers, such as 7 or 8, are skipped by their encoded size so the following
          // fields still line up.
          SafeParcelReader.skipUnknownField(parcel, header);
          break;
      }
    }
    // Fails if reading did not stop exactly at the end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor is package-private in the served library, so it is reached reflectively.
    try {
      Constructor<Credential> constructor = Credential.class.getDeclaredConstructor(String.class, String.class,
          Uri.class, List.class, String.class, String.class, String.class, String.class);
      constructor.setAccessible(true);
      return constructor.newInstance(id, name, uri, idTokens, password, accountType, givenName, familyName);
    } catch (ReflectiveOperationException e) {
      // Any reflection failure is rethrown unchecked, so no half-built object is returned.
      throw new IllegalStateException(e);
    }
  }

  @Override
  public final Object[] newArray(int size) {
    return new Credential[size];
  }
}
