package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class VersionedResult extends BaseParcelable {

    public static final Parcelable.Creator<VersionedResult> CREATOR = new VersionedResultCreator();

    public final int version;

    public int code;
    public Bundle extras;

    public VersionedResult(int version, int code, Bundle extras) {
        this.version = version;
        this.code = code;
        this.extras = extras;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The value from beginObjectWrite must be handed back to endObjectWrite to close the
        // object.
        int start = ParcelUtils.beginObjectWrite(out);

        // Field ids 1 to 3 must match what the CREATOR reads; renumbering breaks data written
        // before.
        ParcelUtils.writeInt(out, 1, version);
        ParcelUtils.writeInt(out, 2, code);
        ParcelUtils.writeBundle(out, 3, extras, false);

        ParcelUtils.endObjectWrite(out, start);
    }
}
