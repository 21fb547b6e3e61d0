package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.io.IOException;

/**
 * Header of one Ogg page: the fixed 27 bytes and the segment (lacing) table that follows.
 */
public final class OggPageHeader {
  /** "OggS", the capture pattern every page starts with. */
  private static final int CAPTURE_PATTERN = 0x4f676753;
  private static final int EMPTY_PAGE_HEADER_SIZE = 27;

  public int type;
  public int pageSegmentCount;
  /** Header size including the segment table. */
  public int headerSize;
  public final int[] laces = new int[255];

  private final ParsableByteArray scratch = new ParsableByteArray(255);

  /**
   * Peeks the page header at the input's peek position. Returns false when the input ends first
   * or the capture pattern is missing; with {@code quiet} an unsupported revision also returns
   * false instead of throwing.
   */
  public boolean populate(ExtractorInput input, boolean quiet) throws IOException {
    type = 0;
    pageSegmentCount = 0;
    headerSize = 0;
    scratch.reset(EMPTY_PAGE_HEADER_SIZE);
    if (!input.peekFully(scratch.getData(), 0, EMPTY_PAGE_HEADER_SIZE, true)
        || scratch.readUnsignedInt() != CAPTURE_PATTERN) {
      return false;
    }
    int revision = scratch.readUnsignedByte();
    if (revision != 0) {
      if (quiet) {
        return false;
      }
      throw new ParserException("unsupported bit stream revision");
    }
    type = scratch.readUnsignedByte();
    // Granule position (8), stream serial number (4), page sequence number (4), checksum (4).
    scratch.skipBytes(20);
    pageSegmentCount = scratch.readUnsignedByte();
    headerSize = EMPTY_PAGE_HEADER_SIZE + pageSegmentCount;
    scratch.reset(pageSegmentCount);
    input.peekFully(scratch.getData(), 0, pageSegmentCount);
    for (int i = 0; i < pageSegmentCount; i++) {
      laces[i] = scratch.readUnsignedByte();
    }
    return true;
  }
}
