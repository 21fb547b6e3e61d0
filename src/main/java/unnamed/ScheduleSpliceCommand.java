/*
 * Holds a parsed splice schedule command as a list of Event, each with its own Component list, and
 * moves it across a Parcel. writeToParcel writes the event count, then each event's fields in a
 * fixed order. Booleans go out as single bytes, and the component list goes out as a count
 * followed by tag and time pairs. CREATOR reads the same fields in the same order to rebuild the
 * events. Adding, removing or reordering a field on one side only shifts every later read.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A splice schedule command (type 0x04): the scheduled events in the order they were sent.
 */
public final class ScheduleSpliceCommand extends SpliceCommand {

    /**
     * The constructor stores the caller's list itself, so the events keep the order they were
     * given in.
     */
    public final List<Event> events;

    public ScheduleSpliceCommand(List<Event> events) {
        this.events = events;
    }

    /** One scheduled splice event; times are UTC seconds, durations microseconds. */
    public static final class Event {
        public final long spliceEventId;
        public final boolean spliceEventCancelIndicator;
        public final boolean outOfNetworkIndicator;
        public final boolean programSpliceFlag;
        public final List<Component> components;
        public final long utcSpliceTime;
        public final boolean autoReturn;
        public final long breakDurationUs;
        public final int uniqueProgramId;
        public final int availNum;
        public final int availsExpected;

        public Event(long spliceEventId, boolean spliceEventCancelIndicator, boolean outOfNetworkIndicator,
                boolean programSpliceFlag, List<Component> components, long utcSpliceTime, boolean autoReturn,
                long breakDurationUs, int uniqueProgramId, int availNum, int availsExpected) {
            this.spliceEventId = spliceEventId;
            this.spliceEventCancelIndicator = spliceEventCancelIndicator;
            this.outOfNetworkIndicator = outOfNetworkIndicator;
            this.programSpliceFlag = programSpliceFlag;
            this.components = components;
            this.utcSpliceTime = utcSpliceTime;
            this.autoReturn = autoReturn;
            this.breakDurationUs = breakDurationUs;
            this.uniqueProgramId = uniqueProgramId;
            this.availNum = availNum;
            this.availsExpected = availsExpected;
        }
    }

    /** The splice time of one elementary stream, by its component tag. */
    public static final class Component {
        public final int componentTag;
        public final long utcSpliceTime;

        public Component(int componentTag, long utcSpliceTime) {
            this.componentTag = componentTag;
            this.utcSpliceTime = utcSpliceTime;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count comes first so the reader knows how many events follow.
        dest.writeInt(events.size());
        for (Event event : events) {
            dest.writeLong(event.spliceEventId);
            // Each boolean takes one byte, 1 for true and 0 for false.
            dest.writeByte((byte) (event.spliceEventCancelIndicator ? 1 : 0));
            dest.writeByte((byte) (event.outOfNetworkIndicator ? 1 : 0));
            dest.writeByte((byte) (event.programSpliceFlag ? 1 : 0));
            // The components are written inside the event, before its own splice time, and must be
            // read back at that same point.
            dest.writeInt(event.components.size());
            for (Component component : event.components) {
                dest.writeInt(component.componentTag);
                dest.writeLong(component.utcSpliceTime);
            }
            dest.writeLong(event.utcSpliceTime);
            dest.writeByte((byte) (event.autoReturn ? 1 : 0));
            dest.writeLong(event.breakDurationUs);
            dest.writeInt(event.uniqueProgramId);
            dest.writeInt(event.availNum);
            // This is the event's last field. The reader finishes the event here and starts the
            // next one.
            dest.writeInt(event.availsExpected);
        }
    }

    public static final Parcelable.Creator<ScheduleSpliceCommand> CREATOR =
            new Parcelable.Creator<ScheduleSpliceCommand>() {

        @Override
        public ScheduleSpliceCommand createFromParcel(Parcel in) {
            // The list is sized from the count written first. A negative count would make the
            // ArrayList constructor throw.
            int eventsSize = in.readInt();
            List<Event> events = new ArrayList<>(eventsSize);
            for (int i = 0; i < eventsSize; i++) {
                long spliceEventId = in.readLong();
                // Only a byte of exactly 1 reads as true; any other value gives false.
                boolean spliceEventCancelIndicator = in.readByte() == 1;
                boolean outOfNetworkIndicator = in.readByte() == 1;
                boolean programSpliceFlag = in.readByte() == 1;
                int componentsSize = in.readInt();
                List<Component> components = new ArrayList<>(componentsSize);
                for (int j = 0; j < componentsSize; j++) {
                    int componentTag = in.readInt();
                    long componentUtcSpliceTime = in.readLong();
                    // Components are added in the order they were read, which keeps the order they
                    // were written in.
                    components.add(new Component(componentTag, componentUtcSpliceTime));
                }
                long utcSpliceTime = in.readLong();
                boolean autoReturn = in.readByte() == 1;
                long breakDurationUs = in.readLong();
                int uniqueProgramId = in.readInt();
                int availNum = in.readInt();
                int availsExpected = in.readInt();
                // The arguments follow the parcel order, which is also the order of the Event
                // constructor's parameters.
                events.add(new Event(spliceEventId, spliceEventCancelIndicator, outOfNetworkIndicator,
                        programSpliceFlag, components, utcSpliceTime, autoReturn, breakDurationUs,
                        uniqueProgramId, availNum, availsExpected));
            }
            return new ScheduleSpliceCommand(events);
        }

        @Override
        public ScheduleSpliceCommand[] newArray(int size) {
            // Required by Parcelable.Creator; the new array's elements start as null.
            return new ScheduleSpliceCommand[size];
        }
    };
}
