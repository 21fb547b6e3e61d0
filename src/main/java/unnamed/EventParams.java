/*
 * Carries an event's parameters across a parcel as a single Bundle. CREATOR rebuilds one from a
 * safe-parcel object, and writeToParcel writes one the same way, so the two must agree on field id
 * 2. toBundle hands out copies, which the parcel writer also uses.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Iterator;

/**
 * The parameters of an event, kept in a Bundle of their own; field 2 of its parcel.
 */
public final class EventParams extends AbstractSafeParcelable implements Iterable<String> {

    public static final Parcelable.Creator<EventParams> CREATOR = new Parcelable.Creator<EventParams>() {
        @Override
        public EventParams createFromParcel(Parcel parcel) {
            // The returned end position bounds the loop, so only this object's fields are read.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            // Stays null if the parcel has no field 2.
            Bundle entries = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 2) {
                    entries = SafeParcelReader.createBundle(parcel, header);
                } else {
                    // Fields other than 2 are skipped, not rejected, so a parcel with extra fields
                    // still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Checks that reading stopped exactly at the object's end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EventParams(entries);
        }

        @Override
        public EventParams[] newArray(int size) {
            return new EventParams[size];
        }
    };

    public final Bundle entries;

    public EventParams(Bundle entries) {
        this.entries = entries;
    }

    /** A copy of the parameters, so changing it leaves these unchanged. */
    public Bundle toBundle() {
        return new Bundle(entries);
    }

    @Override
    public Iterator<String> iterator() {
        return new MapKeyIterator(this);
    }

    @Override
    public String toString() {
        return entries.toString();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Writes a copy, so the parcel holds the parameters as they were at this moment.
        SafeParcelWriter.writeBundle(out, 2, toBundle(), false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
