/*
 * Rebuilds a conditional property from a Parcel written in the safe-parcel format.
 * createFromParcel reads the object header to learn where this object ends, then loops over the
 * fields up to that point. For each field it picks the matching reader by the field id in the
 * header, and at the end it builds the property from the collected values. Fields missing from the
 * parcel keep their defaults of null, false or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConditionalPropertyCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {

        // The returned value is the end position of this object, which bounds the loop below.
        int startPosition = SafeParcelReader.validateObjectHeader(parcel);
        String conditionalPropertyOrigin = null;
        String name = null;
        String triggerEventName = null;
        EventParams triggerEventParams = null;
        EventParams timedOutEventParams = null;
        EventParams expiredEventParams = null;
        ParcelData eventValue = null;
        boolean isActive = false;
        long creationTime = 0L;
        long triggerTimeout = 0L;
        long timeToLive = 0L;
        while (parcel.dataPosition() < startPosition) {
            int header = parcel.readInt();
            // The low 16 bits of each header are the field id, so a header whose low 16 bits are 3
            // is read as the name. The readers get the whole header so they can take the field
            // size from it.
            switch (0xffff & header) {
                case 2:
                    conditionalPropertyOrigin = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    eventValue = SafeParcelReader.createParcelable(
                            parcel, header, ParcelData.CREATOR);
                    break;
                case 5:
                    creationTime = SafeParcelReader.readLong(parcel, header);
                    break;
                case 6:
                    isActive = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    triggerEventName = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    triggerEventParams = SafeParcelReader.createParcelable(
                            parcel, header, EventParams.CREATOR);
                    break;
                case 9:
                    triggerTimeout = SafeParcelReader.readLong(parcel, header);
                    break;
                case 10:
                    timedOutEventParams = SafeParcelReader.createParcelable(
                            parcel, header, EventParams.CREATOR);
                    break;
                case 11:
                    timeToLive = SafeParcelReader.readLong(parcel, header);
                    break;
                case 12:
                    expiredEventParams = SafeParcelReader.createParcelable(
                            parcel, header, EventParams.CREATOR);
                    break;
                // Unknown ids are skipped by their size, so a parcel with extra fields still
                // parses.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }

        // Throws if reading did not stop exactly at the end position, which rejects a parcel whose
        // sizes don't match.
        SafeParcelReader.ensureAtEnd(parcel, startPosition);
        // The argument order differs from the id order: eventValue (id 4) comes before
        // creationTime (id 5) and isActive (id 6).
        return new ConditionalProperty(conditionalPropertyOrigin,
                name, eventValue, creationTime, isActive, triggerEventName,
                triggerEventParams, triggerTimeout, timedOutEventParams,
                timeToLive, expiredEventParams);
    }

    @Override
    public final Object[] newArray(int size) {
        // Array factory that Parcelable.Creator requires; the elements start as null.
        return new ConditionalProperty[size];
    }
}
