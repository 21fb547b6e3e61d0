package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * A time signal splice command (type 0x06): the splice time and the matching playback position.
 */
public final class TimeSignalSpliceCommand extends SpliceCommand {

    public final long ptsTime;
    public final long playbackPositionUs;

    public TimeSignalSpliceCommand(long ptsTime, long playbackPositionUs) {
        this.ptsTime = ptsTime;
        this.playbackPositionUs = playbackPositionUs;
    }

    /**
     * Reads a splice_time(): a set top bit means a 33-bit time follows in the low bit and the next
     * four bytes; it is shifted by ptsAdjustment and wrapped to 33 bits. Otherwise the time is
     * unset (Long.MIN_VALUE + 1).
     */
    public static long readSpliceTime(ParsableByteArray data, long ptsAdjustment) {
        long firstByte = data.readUnsignedByte();
        long ptsTime = -9223372036854775807L;
        if ((firstByte & 0x80) != 0) {
            ptsTime = (firstByte & 0x01) << 32 | data.readUnsignedInt();
            ptsTime = (ptsTime + ptsAdjustment) & 0x1FFFFFFFFL;
        }
        return ptsTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(ptsTime);
        dest.writeLong(playbackPositionUs);
    }

    public static final Parcelable.Creator<TimeSignalSpliceCommand> CREATOR =
            new Parcelable.Creator<TimeSignalSpliceCommand>() {

        @Override
        public TimeSignalSpliceCommand createFromParcel(Parcel in) {
            long ptsTime = in.readLong();
            long playbackPositionUs = in.readLong();
            return new TimeSignalSpliceCommand(ptsTime, playbackPositionUs);
        }

        @Override
        public TimeSignalSpliceCommand[] newArray(int size) {
            return new TimeSignalSpliceCommand[size];
        }
    };
}
