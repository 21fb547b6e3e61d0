/*
 * Carries the result of an account authorization across a Parcel in the safe-parcel format.
 * writeToParcel writes fields 1, 2 and 3 inside an object header, and CREATOR reads them back by
 * field id.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Result of an account authorization: fields 1 (version), 2 (connection result code) and 3 (the
 * intent that resolves it, if any).
 */
public final class AuthAccountResponse extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AuthAccountResponse> CREATOR = new Parcelable.Creator<AuthAccountResponse>() {
        @Override
        public AuthAccountResponse createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int version = 0;
            int resultCode = 0;
            Intent resolution = null;
            // Fields are read by id until the header's end, so their order does not matter. A
            // field that is absent keeps its default of 0 or null.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        version = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        resultCode = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 3:
                        resolution = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                        break;
                    default:
                        // Unknown ids are skipped, so a parcel holding more fields than these
                        // three can still be read.
                        SafeParcelReader.skipUnknownField(parcel, header);
                        break;
                }
            }
            // Checks that reading stopped exactly at the object's end, and throws when it did not.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new AuthAccountResponse(version, resultCode, resolution);
        }

        @Override
        public AuthAccountResponse[] newArray(int size) {
            return new AuthAccountResponse[size];
        }
    };

    public final int version;
    public final int resultCode;
    public final Intent resolution;

    public AuthAccountResponse(int version, int resultCode, Intent resolution) {
        this.version = version;
        this.resultCode = resultCode;
        this.resolution = resolution;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, version);
        SafeParcelWriter.writeInt(out, 2, resultCode);
        // The false argument leaves field 3 out when resolution is null; the reader then keeps
        // resolution as null.
        SafeParcelWriter.writeParcelable(out, 3, resolution, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
