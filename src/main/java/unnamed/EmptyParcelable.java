/*
 * Parcelable that carries no data: writeToParcel writes nothing and CREATOR builds a new instance
 * without reading, so a round trip consumes no bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EmptyParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<EmptyParcelable> CREATOR =
            new Parcelable.Creator<EmptyParcelable>() {
                // Reads nothing from the parcel, so any bytes after it are left for the next
                // reader.
                @Override
                public EmptyParcelable createFromParcel(Parcel in) {
                    return new EmptyParcelable();
                }

                @Override
                public EmptyParcelable[] newArray(int size) {
                    return new EmptyParcelable[size];
                }
            };



    @Override
    public void writeToParcel(Parcel dest, int flags) {}

}
