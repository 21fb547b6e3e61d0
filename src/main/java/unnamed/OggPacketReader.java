package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.io.IOException;
import java.util.Arrays;

/** Reads one packet at a time from an Ogg bitstream. */
public final class OggPacketReader {

  // Initial buffer size: 255 segments of up to 255 bytes.
  private static final int MAX_SEGMENT_COUNT = 255;
  private static final int MAX_SEGMENT_SIZE = 255;
  /**
   * The buffer starts at 255 * 255 = 65025 bytes. It grows only when a packet spanning pages needs
   * more room.
   */
  private static final int MAX_PACKET_SIZE = MAX_SEGMENT_COUNT * MAX_SEGMENT_SIZE;

  public final OggPageHeader pageHeader = new OggPageHeader();
  public final ParsableByteArray packetBuffer = new ParsableByteArray(new byte[MAX_PACKET_SIZE], 0);

  public boolean populated;
  public int segmentIndex = -1;
  public int segmentCount;

  /**
   * Populates the internal {@link #packetBuffer} from the next Ogg packet.
   * If the previous call completed a packet, the internal {@link #packetBuffer} is emptied first.
   * <p>
   * A packet that crosses Ogg page boundaries is continued on the following pages.
   * </p><p>
   * <b>Note:</b> If the method returns true, the caller must ensure that the whole internal
   * {@link #packetBuffer} contents are read before calling this method again.
   * Otherwise, the internal {@link #packetBuffer} will be reused and its contents overwritten.
   * </p>
   *
   * @return Whether the next packet has been completely populated; false if no further page
   *     header could be read.
   */
  public boolean readPacket(ExtractorInput input) throws IOException {
    Assertions.checkState(input != null);
    // The previous call handed out a complete packet, so its bytes are dropped before the next one
    // is collected.
    if (populated) {
      populated = false;
      packetBuffer.reset(0);
    }
    while (!populated) {
      // A negative segmentIndex means the current page is used up and the next page header must be
      // read.
      if (segmentIndex < 0) {
        if (!pageHeader.populate(input, true)) {
          return false;
        }
        int segmentIndex = 0;
        int segmentCount = pageHeader.headerSize;
        // This page continues a packet, but nothing of that packet is buffered. Its bytes are
        // skipped together with the header, and reading starts at the first lacing value after it.
        if ((pageHeader.type & 0x01) == 0x01 && packetBuffer.limit() == 0) {
          segmentCount += readSegmentCount(segmentIndex);
          segmentIndex += this.segmentCount;
        }
        input.skipFully(segmentCount);
        this.segmentIndex = segmentIndex;
      }
      // readSegmentCount also sets segmentCount, and the next line uses it to advance past the
      // consumed lacing values.
      int segmentLength = readSegmentCount(segmentIndex);
      int segmentIndex = this.segmentIndex + segmentCount;
      if (segmentLength > 0) {
        byte[] buffer = packetBuffer.getData();
        int bufferSize = buffer.length;
        int bufferPosition = packetBuffer.limit();
        if (bufferSize < bufferPosition + segmentLength) {
          packetBuffer.reset(Arrays.copyOf(buffer, bufferPosition + segmentLength), packetBuffer.limit());
        }
        input.readFully(packetBuffer.getData(), packetBuffer.limit(), segmentLength);
        packetBuffer.setLimit(packetBuffer.limit() + segmentLength);
        // A final lace of 255 means the packet goes on, possibly on the next page. Any shorter
        // lace closes it.
        populated = pageHeader.laces[segmentIndex - 1] != 255;
      }
      // The page is used up, so -1 forces a fresh header read on the next pass.
      if (segmentIndex == pageHeader.pageSegmentCount) {
        segmentIndex = -1;
      }
      this.segmentIndex = segmentIndex;
    }
    return true;
  }


  /**
   * Reads a segment table and returns the length of the complete packet.
   * The starting segment is specified by the {@code firstSegmentIndex} parameter.
   * <p>
   * This method sets {@link #segmentCount} to the number of continuous segments that are part of
   * the desired packet, so the next populating attempt can start at the end of the table.
   *
   * @param firstSegmentIndex Index of the first lacing value for the packet.
   * @return Total length of the payload contained in the segment table.
   */
  public final int readSegmentCount(int firstSegmentIndex) {
    // The sum runs until a lace below 255 or the end of the table. For example, laces 255, 255, 10
    // give 520 and a segmentCount of 3.
    int segmentLengthSum = 0;
    segmentCount = 0;
    int segmentLength;
    do {
      if (firstSegmentIndex + segmentCount >= pageHeader.pageSegmentCount) {
        break;
      }
      segmentLength = pageHeader.laces[firstSegmentIndex + segmentCount++];
      segmentLengthSum += segmentLength;
    } while (segmentLength == 255);
    return segmentLengthSum;
  }

}
