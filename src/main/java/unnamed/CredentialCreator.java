package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdToken;

import java.util.ArrayList;

/**
 * Rebuilds a Credential from a parcel written as numbered fields.
 */
public final class CredentialCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = ParcelUtils.readHeader(parcel);
    String id = null;
    String name = null;
    Uri uri = null;
    ArrayList idTokens = null;
    String password = null;
    String accountType = null;
    String givenName = null;
    String familyName = null;
    // Reads fields up to the end offset from the header. Fields may come in any order, and absent
    // ones stay null.
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of the header hold the field number.
      switch (0xFFFF & header) {
        case 1:
          id = ParcelUtils.readString(parcel, header);
          break;
        case 2:
          name = ParcelUtils.readString(parcel, header);
          break;
        case 3:
          uri = (Uri) ParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
          break;
        case 4:
          idTokens = ParcelUtils.readTypedList(parcel, header, IdToken.CREATOR);
          break;
        case 5:
          password = ParcelUtils.readString(parcel, header);
          break;
        case 6:
          accountType = ParcelUtils.readString(parcel, header);
          break;
        case 9:
          givenName = ParcelUtils.readString(parcel, header);
          break;
        case 10:
          familyName = ParcelUtils.readString(parcel, header);
          break;
        // Unknown field numbers, including 7 and 8, are skipped so parcels with extra fields still
        // parse.
        default:
          ParcelUtils.skipField(parcel, header);
          break;
      }
    }
    ParcelUtils.ensureAtEnd(parcel, end);
    return new Credential(id, name, uri, idTokens, password, accountType, givenName, familyName);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given size with every slot null.
    return new Credential[size];
  }
}
