/*
 * Carries a private splice command and writes it to a Parcel as the identifier, then the command
 * bytes, then ptsAdjustment. CREATOR reads them back in that same order. A Parcel has no field
 * tags, so both sides must be changed together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

/**
 * A private splice command (type 0xFF): the owner's identifier and the command bytes as sent.
 */
public final class PrivateSpliceData extends SpliceCommand {

    public final long identifier;
    public final byte[] commandBytes;
    public final long ptsAdjustment;

    public PrivateSpliceData(long identifier, byte[] commandBytes, long ptsAdjustment) {
        this.identifier = identifier;
        // The array is stored as given, not copied.
        this.commandBytes = commandBytes;
        this.ptsAdjustment = ptsAdjustment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(identifier);
        dest.writeByteArray(commandBytes);
        dest.writeLong(ptsAdjustment);
    }

    public static final Parcelable.Creator<PrivateSpliceData> CREATOR =
            new Parcelable.Creator<PrivateSpliceData>() {

        @Override
        public PrivateSpliceData createFromParcel(Parcel in) {
            long identifier = in.readLong();
            // createByteArray reads the length-prefixed array that writeByteArray wrote, and
            // returns null if null was written.
            byte[] commandBytes = in.createByteArray();
            long ptsAdjustment = in.readLong();
            return new PrivateSpliceData(identifier, commandBytes, ptsAdjustment);
        }

        @Override
        public PrivateSpliceData[] newArray(int size) {
            return new PrivateSpliceData[size];
        }
    };
}
