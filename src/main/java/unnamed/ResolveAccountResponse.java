/*
 * Parcelable answer to an account lookup, encoded in the SafeParcel format of Google Play
 * services. Each field is written with its id and length inside an object header, and CREATOR
 * reads the fields back by id. The reader starts every field from its default (0, null, false), so
 * a field absent from the parcel keeps that default. Unknown ids are skipped, so a parcel with
 * extra fields can still be read.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Answer to an account lookup: fields 1 (version), 2 (account accessor binder), 3 (connection
 * result), 4 (save as default account) and 5 (from cross-client auth).
 */
public final class ResolveAccountResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new Parcelable.Creator<ResolveAccountResponse>() {
        @Override
        public ResolveAccountResponse createFromParcel(Parcel parcel) {
            // validateObjectHeader returns the parcel position where this object's data ends, and
            // the loop below reads fields until it reaches that position.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            IBinder accountAccessor = null;
            ConnectionResult connectionResult = null;
            boolean saveDefaultAccount = false;
            boolean fromCrossClientAuth = false;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                // These ids must match the numbers that writeToParcel uses. Field order in the
                // parcel does not matter, because each field is picked out by its id.
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        accountAccessor = SafeParcelReader.readIBinder(parcel, header);
                        break;
                    case 3:
                        connectionResult = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                        break;
                    case 4:
                        saveDefaultAccount = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    case 5:
                        fromCrossClientAuth = SafeParcelReader.readBoolean(parcel, header);
                        break;
                    default:
                        // skipUnknownField moves past the field using the length recorded in its
                        // header.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // ensureAtEnd throws when reading stopped anywhere other than the header's end
            // position, so a bad field length surfaces as an error instead of a silent misread.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ResolveAccountResponse(version, accountAccessor, connectionResult, saveDefaultAccount, fromCrossClientAuth);
        }

        @Override
        public ResolveAccountResponse[] newArray(int size) {
            return new ResolveAccountResponse[size];
        }
    };

    public final int version;
    public final IBinder accountAccessor;
    public final ConnectionResult connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean fromCrossClientAuth;

    public ResolveAccountResponse(int version, IBinder accountAccessor, ConnectionResult connectionResult,
            boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        this.version = version;
        this.accountAccessor = accountAccessor;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.fromCrossClientAuth = fromCrossClientAuth;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, version);
        // Passing false means a null binder is left out of the parcel rather than written as an
        // empty field. When read back, that field keeps its default of null, and the same holds
        // for the connection result below.
        SafeParcelWriter.writeIBinder(out, 2, accountAccessor, false);
        SafeParcelWriter.writeParcelable(out, 3, connectionResult, flags, false);
        SafeParcelWriter.writeBoolean(out, 4, saveDefaultAccount);
        SafeParcelWriter.writeBoolean(out, 5, fromCrossClientAuth);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
