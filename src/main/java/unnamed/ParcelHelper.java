package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads binder arguments written as a presence flag then the value.
 */
public final class ParcelHelper {

    private ParcelHelper() {
    }

    public static <T extends Parcelable> T readParcelable(Parcel data, Parcelable.Creator<T> creator) {
        return data.readInt() == 0 ? null : creator.createFromParcel(data);
    }

    public static boolean readBoolean(Parcel data) {
        return data.readInt() != 0;
    }
}
