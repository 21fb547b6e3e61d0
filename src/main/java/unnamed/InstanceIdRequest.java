/*
 * Moves an app's id, log tag and consent string across a binder call as a safe parcel.
 * writeToParcel writes the three strings under one object header, and CREATOR reads them back by
 * field id in any order, so both sides must use the same id for each field.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The calling app's metadata sent along with each call to the measurement service; field 2 of its
 * parcel is the app id, field 3 the caller's log tag, field 4 its consent string.
 */
public final class InstanceIdRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<InstanceIdRequest> CREATOR = new Parcelable.Creator<InstanceIdRequest>() {
        @Override
        public InstanceIdRequest createFromParcel(Parcel parcel) {
            // The returned end position bounds the loop, so reading stops at this object even if
            // more data follows in the parcel.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String appId = null;
            String logTag = null;
            String consentSettings = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                int field = SafeParcelReader.getFieldId(header);
                if (field == 2) {
                    appId = SafeParcelReader.createString(parcel, header);
                } else if (field == 3) {
                    logTag = SafeParcelReader.createString(parcel, header);
                } else if (field == 4) {
                    consentSettings = SafeParcelReader.createString(parcel, header);
                } else {
                    // Other ids are skipped by the length in their header, so extra fields do not
                    // break the read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Checks that reading stopped exactly at the end position.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new InstanceIdRequest(appId, logTag, consentSettings);
        }

        @Override
        public InstanceIdRequest[] newArray(int size) {
            return new InstanceIdRequest[size];
        }
    };

    public final String appId;
    /** The caller's log tag, or null. */
    public final String logTag;
    /** The caller's consent string (see ConsentStorage), or null. */
    public final String consentSettings;

    public InstanceIdRequest(String appId, String logTag, String consentSettings) {
        this.appId = appId;
        this.logTag = logTag;
        this.consentSettings = consentSettings;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // With false, a null string writes no field at all, and the reader then leaves that value
        // null.
        SafeParcelWriter.writeString(out, 2, appId, false);
        SafeParcelWriter.writeString(out, 3, logTag, false);
        SafeParcelWriter.writeString(out, 4, consentSettings, false);
        // Fills in the length reserved at start, which validateObjectHeader on the reading side
        // uses to find the end.
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
