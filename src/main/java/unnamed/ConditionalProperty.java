/*
 * Parcelable record of a conditional user property: its origin, name and value, its creation time,
 * whether it is active, and the parameters of three events: the trigger, the timeout and the
 * expiry. triggerTimeout and timeToLive hold the time limits that go with the trigger and the
 * expiry. The constructor sets every field once; writeToParcel writes them in SafeParcel format,
 * CREATOR (a ConditionalPropertyCreator) rebuilds an instance from that format, and
 * ConditionalPropertyUtils turns lists of these into Bundles.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * A user property that is set only once its trigger event is logged, with the events to log when
 * it times out or expires. ConditionalPropertyCreator reads it back.
 */
public final class ConditionalProperty extends AbstractSafeParcelable {

    /**
     * Android looks up this static CREATOR to unparcel the class, so it must read the same field
     * ids that writeToParcel writes.
     */
    public static final Parcelable.Creator<ConditionalProperty> CREATOR = new ConditionalPropertyCreator();

    public final String conditionalPropertyOrigin;
    public final String name;
    public final ParcelData eventValue;
    public final long creationTime;
    public final boolean isActive;
    public final String triggerEventName;
    public final EventParams triggerEventParams;
    public final long triggerTimeout;
    public final EventParams timedOutEventParams;
    public final long timeToLive;
    public final EventParams expiredEventParams;

    public ConditionalProperty(String conditionalPropertyOrigin, String name, ParcelData eventValue, long creationTime,
            boolean isActive, String triggerEventName, EventParams triggerEventParams, long triggerTimeout,
            EventParams timedOutEventParams, long timeToLive, EventParams expiredEventParams) {
        this.conditionalPropertyOrigin = conditionalPropertyOrigin;
        this.name = name;
        this.eventValue = eventValue;
        this.creationTime = creationTime;
        this.isActive = isActive;
        this.triggerEventName = triggerEventName;
        this.triggerEventParams = triggerEventParams;
        this.triggerTimeout = triggerTimeout;
        this.timedOutEventParams = timedOutEventParams;
        this.timeToLive = timeToLive;
        this.expiredEventParams = expiredEventParams;
    }

    /** Field ids as ConditionalPropertyCreator reads them. */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        // beginObjectHeader writes a header with a size placeholder and returns its position;
        // finishObjectHeader later fills in the length, so every field write must sit between the
        // two calls.
        int start = SafeParcelWriter.beginObjectHeader(out);
        // Ids run from 2 to 12 in constructor order, and changing one or its type breaks reading
        // in ConditionalPropertyCreator. The false flag makes a null string write nothing at all.
        SafeParcelWriter.writeString(out, 2, conditionalPropertyOrigin, false);
        SafeParcelWriter.writeString(out, 3, name, false);
        // Nested parcelables are written with the caller's flags; a null one is left out of the
        // parcel.
        SafeParcelWriter.writeParcelable(out, 4, eventValue, flags, false);
        SafeParcelWriter.writeLong(out, 5, creationTime);
        SafeParcelWriter.writeBoolean(out, 6, isActive);
        SafeParcelWriter.writeString(out, 7, triggerEventName, false);
        SafeParcelWriter.writeParcelable(out, 8, triggerEventParams, flags, false);
        SafeParcelWriter.writeLong(out, 9, triggerTimeout);
        SafeParcelWriter.writeParcelable(out, 10, timedOutEventParams, flags, false);
        SafeParcelWriter.writeLong(out, 11, timeToLive);
        SafeParcelWriter.writeParcelable(out, 12, expiredEventParams, flags, false);
        SafeParcelWriter.finishObjectHeader(out, start);
    }
}
