package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;
import java.util.Collections;
import java.util.List;

/**
 * H.265/HEVC configuration data.
 */
public final class HevcConfig {

  /**
   * Parses an HEVC configuration.
   *
   * @param data The data, whose position is set to the start of the HEVC configuration record.
   * @return A parsed HEVC configuration.
   * @throws ParserException If the data cannot be parsed as an HEVC configuration record.
   */
  public static HevcConfig parse(ParsableByteArray data) throws ParserException {
    // A read past the end surfaces as ArrayIndexOutOfBoundsException and is rethrown as
    // ParserException.
    try {
      // Skip to the NAL unit length size field.
      data.skipBytes(21);

      // Only the low two bits count, giving 0 to 3, so the stored length size is 1 to 4 bytes.
      int lengthSizeMinusOne = data.readUnsignedByte() & 0x03;

      // Calculate the combined size of all NAL units.
      int numberOfArrays = data.readUnsignedByte();
      // This pass only measures. The loop below rereads the same arrays from csdStartPosition to
      // copy them.
      int csdLength = 0;
      int csdStartPosition = data.getPosition();
      for (int i = 0; i < numberOfArrays; i++) {
        // Each array starts with one skipped byte, followed by a 16-bit unit count.
        data.skipBytes(1);
        int numberOfNalUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();
          // Four bytes are reserved per unit, so NalUnitUtil.NAL_START_CODE must be exactly four long to
          // fill the buffer exactly. For example, units of 10 and 20 bytes need 38.
          csdLength += 4 /* start code length */ + nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }

      // Concatenate the NAL units, each preceded by a start code.
      data.setPosition(csdStartPosition);
      byte[] buffer = new byte[csdLength];
      int bufferPosition = 0;
      for (int i = 0; i < numberOfArrays; i++) {
        data.skipBytes(1);
        int numberOfNalUnits = data.readUnsignedShort();
        for (int j = 0; j < numberOfNalUnits; j++) {
          int nalUnitLength = data.readUnsignedShort();
          System.arraycopy(NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, NalUnitUtil.NAL_START_CODE.length);
          bufferPosition += NalUnitUtil.NAL_START_CODE.length;
          System.arraycopy(data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
          bufferPosition += nalUnitLength;
          data.skipBytes(nalUnitLength);
        }
      }
      // A config with no NAL units yields null rather than an empty list.
      List<byte[]> initializationData = csdLength == 0 ? null : Collections.singletonList(buffer);
      return new HevcConfig(initializationData, lengthSizeMinusOne + 1);
    } catch (ArrayIndexOutOfBoundsException e) {
      throw new ParserException("Error parsing HEVC config", e);
    }
  }

  /**
   * Initialization data for the decoder.
   */
  public final List<byte[]> nalUnits;
  public final int nalLengthSize;

  public HevcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength) {
    this.nalUnits = initializationData;
    this.nalLengthSize = nalUnitLengthFieldLength;
  }

}
