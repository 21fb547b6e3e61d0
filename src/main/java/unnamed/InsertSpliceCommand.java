/*
 * Makes a splice insert command passable in a Parcel: writeToParcel writes the fields in one fixed
 * order, and CREATOR reads them back in exactly that order, rebuilding the Component list. A field
 * that is added, removed or moved must be changed on both sides at the same place, or every value
 * after it is read from the wrong bytes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A splice insert command (type 0x05): one splice point for the program or for its components,
 * with its 90 kHz time and the matching playback position.
 */
public final class InsertSpliceCommand extends SpliceCommand {

    public final long spliceEventId;
    public final boolean spliceEventCancelIndicator;
    public final boolean outOfNetworkIndicator;
    public final boolean programSpliceFlag;
    public final boolean spliceImmediateFlag;
    public final long programSplicePts;
    public final long programSplicePlaybackPositionUs;
    /**
     * Stored as the reference given; writeToParcel calls size on it, so it must not be null.
     */
    public final List<Component> componentSpliceList;
    public final boolean autoReturn;
    public final long breakDurationUs;
    public final int uniqueProgramId;
    public final int availNum;
    public final int availsExpected;

    public InsertSpliceCommand(long spliceEventId, boolean spliceEventCancelIndicator,
            boolean outOfNetworkIndicator, boolean programSpliceFlag, boolean spliceImmediateFlag,
            long programSplicePts, long programSplicePlaybackPositionUs, List<Component> componentSpliceList,
            boolean autoReturn, long breakDurationUs, int uniqueProgramId, int availNum, int availsExpected) {
        this.spliceEventId = spliceEventId;
        this.spliceEventCancelIndicator = spliceEventCancelIndicator;
        this.outOfNetworkIndicator = outOfNetworkIndicator;
        this.programSpliceFlag = programSpliceFlag;
        this.spliceImmediateFlag = spliceImmediateFlag;
        this.programSplicePts = programSplicePts;
        this.programSplicePlaybackPositionUs = programSplicePlaybackPositionUs;
        this.componentSpliceList = componentSpliceList;
        this.autoReturn = autoReturn;
        this.breakDurationUs = breakDurationUs;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    /** The splice point of one elementary stream, by its component tag. */
    public static final class Component {
        /**
         * Parcelled as int, long, long, in this order, inside the list block.
         */
        public final int componentTag;
        public final long componentSplicePts;
        public final long componentSplicePlaybackPositionUs;

        public Component(int componentTag, long componentSplicePts, long componentSplicePlaybackPositionUs) {
            this.componentTag = componentTag;
            this.componentSplicePts = componentSplicePts;
            this.componentSplicePlaybackPositionUs = componentSplicePlaybackPositionUs;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(spliceEventId);
        // Each flag takes one byte, 1 for true and 0 for false; the reader treats only 1 as true.
        dest.writeByte((byte) (spliceEventCancelIndicator ? 1 : 0));
        dest.writeByte((byte) (outOfNetworkIndicator ? 1 : 0));
        dest.writeByte((byte) (programSpliceFlag ? 1 : 0));
        dest.writeByte((byte) (spliceImmediateFlag ? 1 : 0));
        dest.writeLong(programSplicePts);
        dest.writeLong(programSplicePlaybackPositionUs);
        // The count goes first so the reader knows how many component triples follow; an empty
        // list writes 0 and no triples. For example, two components write 4 + 2 × 20 bytes.
        dest.writeInt(componentSpliceList.size());
        for (Component component : componentSpliceList) {
            dest.writeInt(component.componentTag);
            dest.writeLong(component.componentSplicePts);
            dest.writeLong(component.componentSplicePlaybackPositionUs);
        }
        // Fields after the component list must keep this order, because the reader reaches them
        // only after consuming every triple.
        dest.writeByte((byte) (autoReturn ? 1 : 0));
        dest.writeLong(breakDurationUs);
        dest.writeInt(uniqueProgramId);
        dest.writeInt(availNum);
        dest.writeInt(availsExpected);
    }

    public static final Parcelable.Creator<InsertSpliceCommand> CREATOR =
            new Parcelable.Creator<InsertSpliceCommand>() {

        @Override
        public InsertSpliceCommand createFromParcel(Parcel in) {
            long spliceEventId = in.readLong();
            // Reads mirror the writes one for one; any byte other than 1 reads as false.
            boolean spliceEventCancelIndicator = in.readByte() == 1;
            boolean outOfNetworkIndicator = in.readByte() == 1;
            boolean programSpliceFlag = in.readByte() == 1;
            boolean spliceImmediateFlag = in.readByte() == 1;
            long programSplicePts = in.readLong();
            long programSplicePlaybackPositionUs = in.readLong();
            int componentSpliceListSize = in.readInt();
            // Sized from the written count, so the list holds exactly that many components.
            List<Component> componentSpliceList = new ArrayList<>(componentSpliceListSize);
            for (int i = 0; i < componentSpliceListSize; i++) {
                int componentTag = in.readInt();
                long componentSplicePts = in.readLong();
                long componentSplicePlaybackPositionUs = in.readLong();
                componentSpliceList.add(new Component(componentTag, componentSplicePts,
                        componentSplicePlaybackPositionUs));
            }
            // Reading of the outer fields resumes only after every component triple has been
            // consumed.
            boolean autoReturn = in.readByte() == 1;
            long breakDurationUs = in.readLong();
            int uniqueProgramId = in.readInt();
            int availNum = in.readInt();
            int availsExpected = in.readInt();
            // The arguments follow the constructor's parameter order, which here matches the
            // parcel order.
            return new InsertSpliceCommand(spliceEventId, spliceEventCancelIndicator,
                    outOfNetworkIndicator, programSpliceFlag, spliceImmediateFlag, programSplicePts,
                    programSplicePlaybackPositionUs, componentSpliceList, autoReturn, breakDurationUs,
                    uniqueProgramId, availNum, availsExpected);
        }

        @Override
        public InsertSpliceCommand[] newArray(int size) {
            return new InsertSpliceCommand[size];
        }
    };
}
