/*
 * Decodes one SCTE-35 splice-info section into Metadata that holds at most one splice command. A
 * TimestampAdjuster is kept between calls so that splice times can be mapped to playback
 * positions. The fixed header is read bit by bit, and the command body is then read byte by byte
 * from offset 14. The header's command type selects how the body is read. Null, private, schedule,
 * insert and time-signal commands are built, and any other type yields empty Metadata.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataDecoder;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.scte35.SpliceCommand;
import com.google.android.exoplayer2.metadata.scte35.SpliceNullCommand;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableBitArray;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SectionParser implements MetadataDecoder {

  public final ParsableByteArray buffer;
  public final ParsableBitArray bitReader;

  public TimestampAdjuster sampleReader;

  public SectionParser() {
    buffer = new ParsableByteArray();
    bitReader = new ParsableBitArray();
  }

  @Override
  public Metadata decode(MetadataInputBuffer sectionData) {
    ByteBuffer data = sectionData.data;
    Assertions.checkNotNull(data);
    // The adjuster is built on the first call and rebuilt whenever the subsample offset changes.
    // It is seeded with the sample time less that offset, so later splice times line up with
    // playback time.
    if (sampleReader == null || sectionData.subsampleOffsetUs != sampleReader.getTimestampOffsetUs()) {
      sampleReader = new TimestampAdjuster(sectionData.timeUs);
      sampleReader.adjustSampleTimestamp(sectionData.timeUs - sectionData.subsampleOffsetUs);
    }
    byte[] dataArray = data.array();
    int limit = data.limit();
    buffer.reset(dataArray, limit);
    bitReader.reset(dataArray, limit);
    // The 39 skipped bits are the header fields that come before the 33-bit PTS adjustment.
    bitReader.skipBits(39);
    // The 33-bit value is read as a top bit shifted by 32 plus 32 low bits, because readBits
    // returns an int.
    long ptsTime = ((long) bitReader.readBits(1) << 32) | bitReader.readBits(32);
    // After 20 more skipped bits comes the 12-bit command length and then the 8-bit command type.
    // That makes 39+33+20+12+8 = 112 bits, which is why the byte reader skips exactly 14 bytes.
    bitReader.skipBits(20);
    int sectionLength = bitReader.readBits(12);
    int command = bitReader.readBits(8);
    SpliceCommand timeSignalCommand = null;
    buffer.skipBytes(14);
    if (command == 0x00) { // Splice Null.
      timeSignalCommand = new SpliceNullCommand();
    } else if (command == 0xFF) { // Private Command.
      long identifier = buffer.readUnsignedInt();
      // The 4 identifier bytes are part of the command length, so a length of 10 leaves 6 private
      // bytes to copy.
      sectionLength -= 4;
      byte[] privateBytes = new byte[sectionLength];
      System.arraycopy(buffer.getData(), buffer.getPosition(), privateBytes, 0, sectionLength);
      buffer.skipBytes(sectionLength);
      timeSignalCommand = new PrivateSpliceData(identifier, privateBytes, ptsTime);
    } else if (command == 0x04) { // Splice Schedule.
      int spliceCount = buffer.readUnsignedByte();
      ArrayList<ScheduleSpliceCommand.Event> events = new ArrayList<>(spliceCount);
      for (int i = 0; i < spliceCount; i++) {
        long spliceEventId = buffer.readUnsignedInt();
        // Only the top bit of this byte is used, and a cancelled event carries no further fields.
        boolean spliceEventCancelIndicator = (buffer.readUnsignedByte() & 0x80) != 0;
        ArrayList<ScheduleSpliceCommand.Component> components = new ArrayList<>();
        boolean autoReturn;
        long breakDurationUs;
        int uniqueProgramId;
        boolean outOfNetworkIndicator;
        boolean programSpliceFlag;
        long utcSpliceTime;
        int availNum;
        int availsExpected;
        if (!spliceEventCancelIndicator) {
          int headerByte = buffer.readUnsignedByte();
          outOfNetworkIndicator = (headerByte & 0x80) != 0;
          programSpliceFlag = (headerByte & 0x40) != 0;
          boolean durationFlag = (headerByte & 0x20) != 0;
          // The absent-time sentinel stands in when the event has no program-level splice. In that
          // case per-component times follow instead.
          utcSpliceTime = programSpliceFlag ? buffer.readUnsignedInt() : -9223372036854775807L;
          if (!programSpliceFlag) {
            int componentCount = buffer.readUnsignedByte();
            components = new ArrayList<>(componentCount);
            for (int j = 0; j < componentCount; j++) {
              int componentTag = buffer.readUnsignedByte();
              long componentUtcSpliceTime = buffer.readUnsignedInt();
              components.add(new ScheduleSpliceCommand.Component(componentTag, componentUtcSpliceTime));
            }
          }
          if (durationFlag) {
            long firstByte = buffer.readUnsignedByte();
            autoReturn = (firstByte & 0x80L) != 0L;
            // Break duration is a 33-bit count of 90 kHz ticks turned into microseconds, so 90000
            // ticks give 90000 * 1000 / 90 = 1,000,000 us.
            breakDurationUs = ((firstByte & 1L) << 32 | buffer.readUnsignedInt()) * 1000L / 90L;
          } else {
            autoReturn = false;
            breakDurationUs = -9223372036854775807L;
          }
          uniqueProgramId = buffer.readUnsignedShort();
          availNum = buffer.readUnsignedByte();
          availsExpected = buffer.readUnsignedByte();
        } else {
          outOfNetworkIndicator = false;
          programSpliceFlag = false;
          utcSpliceTime = -9223372036854775807L;
          autoReturn = false;
          breakDurationUs = -9223372036854775807L;
          uniqueProgramId = 0;
          availNum = 0;
          availsExpected = 0;
        }
        events.add(new ScheduleSpliceCommand.Event(spliceEventId, spliceEventCancelIndicator,
            outOfNetworkIndicator, programSpliceFlag, components, utcSpliceTime, autoReturn,
            breakDurationUs, uniqueProgramId, availNum, availsExpected));
      }
      timeSignalCommand = new ScheduleSpliceCommand(events);
    } else if (command == 0x05) { // Splice Insert.
      long spliceEventId = buffer.readUnsignedInt();
      boolean spliceEventCancelIndicator = (buffer.readUnsignedByte() & 0x80) != 0;
      List<InsertSpliceCommand.Component> componentSplices = Collections.emptyList();
      int uniqueProgramId;
      boolean autoReturn;
      int availsExpected;
      long breakDurationUs;
      int availNum;
      boolean spliceImmediateFlag;
      boolean outOfNetworkIndicator;
      boolean programSpliceFlag;
      long programSplicePts;
      if (!spliceEventCancelIndicator) {
        int headerByte = buffer.readUnsignedByte();
        outOfNetworkIndicator = (headerByte & 0x80) != 0;
        programSpliceFlag = (headerByte & 0x40) != 0;
        boolean durationFlag = (headerByte & 0x20) != 0;
        spliceImmediateFlag = (headerByte & 0x10) != 0;
        // A program-level time is read only for a program splice that is not immediate, and
        // otherwise it is the sentinel.
        programSplicePts = programSpliceFlag && !spliceImmediateFlag
            ? TimeSignalSpliceCommand.readSpliceTime(buffer, ptsTime)
            : -9223372036854775807L;
        if (!programSpliceFlag) {
          int componentCount = buffer.readUnsignedByte();
          ArrayList<InsertSpliceCommand.Component> components = new ArrayList<>(componentCount);
          for (int i = 0; i < componentCount; i++) {
            int componentTag = buffer.readUnsignedByte();
            long componentSplicePts;
            if (!spliceImmediateFlag) {
              componentSplicePts = TimeSignalSpliceCommand.readSpliceTime(buffer, ptsTime);
            } else {
              componentSplicePts = -9223372036854775807L;
            }
            // Each component time is also mapped to a playback position through the adjuster set
            // up at the start of decode.
            components.add(new InsertSpliceCommand.Component(componentTag, componentSplicePts,
                sampleReader.adjustTsTimestamp(componentSplicePts)));
          }
          componentSplices = components;
        }
        if (durationFlag) {
          long firstByte = buffer.readUnsignedByte();
          autoReturn = (0x80L & firstByte) != 0L;
          breakDurationUs = ((firstByte & 1L) << 32 | buffer.readUnsignedInt()) * 1000L / 90L;
        } else {
          autoReturn = false;
          breakDurationUs = -9223372036854775807L;
        }
        uniqueProgramId = buffer.readUnsignedShort();
        availNum = buffer.readUnsignedByte();
        availsExpected = buffer.readUnsignedByte();
      } else {
        programSplicePts = -9223372036854775807L;
        outOfNetworkIndicator = false;
        programSpliceFlag = false;
        spliceImmediateFlag = false;
        autoReturn = false;
        breakDurationUs = -9223372036854775807L;
        uniqueProgramId = 0;
        availNum = 0;
        availsExpected = 0;
      }
      timeSignalCommand = new InsertSpliceCommand(spliceEventId, spliceEventCancelIndicator,
          outOfNetworkIndicator, programSpliceFlag, spliceImmediateFlag, programSplicePts,
          sampleReader.adjustTsTimestamp(programSplicePts), componentSplices, autoReturn,
          breakDurationUs, uniqueProgramId, availNum, availsExpected);
    } else if (command == 0x06) { // Time Signal.
      // The splice time is read relative to the header's PTS adjustment and then mapped to a
      // playback position.
      long splicePts = TimeSignalSpliceCommand.readSpliceTime(buffer, ptsTime);
      long playbackPositionUs = sampleReader.adjustTsTimestamp(splicePts);
      timeSignalCommand = new TimeSignalSpliceCommand(splicePts, playbackPositionUs);
    }
    // A command type not handled above leaves the command null, and the result is then empty
    // Metadata rather than null.
    return timeSignalCommand == null ? new Metadata() : new Metadata(timeSignalCommand);
  }
}
