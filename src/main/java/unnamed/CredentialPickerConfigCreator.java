/*
 * Rebuilds a CredentialPickerConfig from a Parcel written in the SafeParcel layout. The header
 * gives the position where the object ends. The loop reads each tagged field into a local until
 * that end. The collected values are then passed reflectively to the config's constructor. Any
 * field absent from the parcel keeps its default of 0 or false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.lang.reflect.Constructor;

public final class CredentialPickerConfigCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // i is the data position where this object ends, so the loop stops there without consuming
        // fields that belong to an enclosing parcel.
        int i = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        boolean showAddAccountButton = false;
        boolean showCancelButton = false;
        boolean setPickerEmailRequested = false;
        int setPickerNameOverrideResId = 0;

        while (parcel.dataPosition() < i) {
            int parcelableType = parcel.readInt();
            // The header int carries the field id in its low 16 bits, which the char cast
            // extracts; the full header is passed on so the reader can find the field's size.
            switch ((char) parcelableType) {
                case 1:
                    showAddAccountButton = SafeParcelReader.readBoolean(parcel, parcelableType);
                    break;
                case 2:
                    showCancelButton = SafeParcelReader.readBoolean(parcel, parcelableType);
                    break;
                case 3:
                    setPickerEmailRequested = SafeParcelReader.readBoolean(parcel, parcelableType);
                    break;
                case 4:
                    setPickerNameOverrideResId = SafeParcelReader.readInt(parcel, parcelableType);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, parcelableType);
                    break;
                default:
                    // Unknown ids are skipped using their stored size, so a parcel carrying extra
                    // fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, parcelableType);
            }
        }
        // Throws if reading did not land exactly on the end position.
        SafeParcelReader.ensureAtEnd(parcel, i);
        // The constructor is package-private in the served library, so it is reached reflectively.
        try {
            Constructor<CredentialPickerConfig> constructor = CredentialPickerConfig.class.getDeclaredConstructor(int.class,
                    boolean.class, boolean.class, boolean.class, int.class);
            constructor.setAccessible(true);
            return constructor.newInstance(versionCode, showAddAccountButton, showCancelButton, setPickerEmailRequested, setPickerNameOverrideResId);
        } catch (ReflectiveOperationException e) {
            // A constructor with a different signature shows up here as NoSuchMethodException,
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        return new CredentialPickerConfig[size];
    }
}
