/*
 * Collects the bytes of units whose payload type equals trackId into one array, after a 0x000001
 * start code. Calls run in the order setPayloadType, then appendData any number of times, then
 * endSample. After that, data[0, dataLength) holds the start code and the payload.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;
import java.util.Arrays;

/**
 * Buffers the data of NAL units of one type, behind a 3-byte start code.
 */
public final class NalUnitReader {

  public final int trackId;

  public boolean started;
  public boolean ended;
  public byte[] data;
  public int dataLength;

  public NalUnitReader(int trackId, int initialScratchSize) {
    this.trackId = trackId;
    data = new byte[3 + initialScratchSize]; // Room for the 3-byte start code.
    // data[0] and data[1] stay zero as set at array creation, and only the third byte needs to be
    // written.
    data[2] = 1; // Start code 0x000001.
  }

  public void setPayloadType(int payloadType) {
    // A new unit may not begin until the previous one is closed by endSample or reset.
    Assertions.checkState(!started);
    started = payloadType == trackId;
    if (started) {
      dataLength = 3; // 3 bytes prefix.
      ended = false;
    }
  }

  public void appendData(byte[] data, int offset, int limit) {
    if (!started) {
      return;
    }
    int readLength = limit - offset;
    if (this.data.length < dataLength + readLength) {
      // The array grows to twice the needed size, so with dataLength 8 and 5 bytes to add, a
      // 10-byte array becomes 26 bytes.
      this.data = Arrays.copyOf(this.data, 2 * (dataLength + readLength));
    }
    System.arraycopy(data, offset, this.data, dataLength, readLength);
    dataLength += readLength;
  }

  public boolean endSample(int suffixByte3) {
    if (!started) {
      return false;
    }
    // suffixByte3 bytes already appended to the end are dropped from the unit.
    dataLength -= suffixByte3;
    started = false;
    ended = true;
    return true;
  }

  public void reset() {
    started = false;
    ended = false;
  }
}
