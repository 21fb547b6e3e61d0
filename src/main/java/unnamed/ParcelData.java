/*
 * Holds one user property and writes it as a safe parcel. First comes a header, then each field
 * under its own number from 1 to 8, and finally the header is closed with the total length. A
 * reader matches fields by these numbers, so changing or reusing a number breaks reading of
 * parcels already written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user property: its name, when it was set, where it came from and its value, which is a long,
 * a float, a string or a double (the others null). DataCreator reads it back.
 */
public final class ParcelData extends AbstractSafeParcelable {

    public static final Parcelable.Creator<ParcelData> CREATOR = new DataCreator();

    public final int versionCode;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Float floatValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    public ParcelData(int versionCode, String name, long timestamp, Long longValue, Float floatValue,
            String stringValue, String origin, Double doubleValue) {
        this.versionCode = versionCode;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
        this.origin = origin;
        this.doubleValue = doubleValue;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader returns the header's position; finishObjectHeader needs that position
        // to write the object's length once all fields are in.
        int start = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, versionCode);
        SafeParcelWriter.writeString(out, 2, name, false);
        SafeParcelWriter.writeLong(out, 3, timestamp);
        // With false, a null value is skipped entirely instead of being written as an empty field,
        // so the value fields that are not set take no space.
        SafeParcelWriter.writeLongObject(out, 4, longValue, false);
        SafeParcelWriter.writeFloatObject(out, 5, floatValue, false);
        SafeParcelWriter.writeString(out, 6, stringValue, false);
        SafeParcelWriter.writeString(out, 7, origin, false);
        SafeParcelWriter.writeDoubleObject(out, 8, doubleValue, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
