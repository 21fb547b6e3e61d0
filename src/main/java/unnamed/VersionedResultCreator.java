/*
 * Rebuilds a VersionedResult from a SafeParcel. It reads the object header to learn where the
 * object ends, then reads fields by id until it reaches that point. Fields not present keep their
 * defaults of 0, 0 and null, and unknown ids are skipped, so extra fields do not stop reading.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads back what VersionedResult.writeToParcel wrote: fields 1 (version), 2 (code) and 3 (extras).
 */
public final class VersionedResultCreator implements Parcelable.Creator<VersionedResult> {
    @Override
    public VersionedResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        int code = 0;
        Bundle extras = null;
        // Each field starts with its own header, which carries its id and size.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    code = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    extras = SafeParcelReader.createBundle(parcel, header);
                    break;
                default:
                    // Unknown fields are skipped by their size, so reading stays aligned with the
                    // next header.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when reading did not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new VersionedResult(version, code, extras);
    }

    @Override
    public VersionedResult[] newArray(int size) {
        return new VersionedResult[size];
    }
}
