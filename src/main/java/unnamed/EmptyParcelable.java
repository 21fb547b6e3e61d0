package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class EmptyParcelable extends BaseParcelable {

    /**
     * writeToParcel writes nothing, so createFromParcel reads nothing. The two must stay in step.
     */
    public static final Parcelable.Creator<EmptyParcelable> CREATOR =
            new Parcelable.Creator<EmptyParcelable>() {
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
