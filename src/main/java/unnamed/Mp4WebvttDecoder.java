/*
 * Decodes a WebVTT subtitle sample stored in MP4 form into a subtitle of cues. decode walks the
 * sample's top-level boxes and hands the body of each vttc box to parseVttCueBox. That method
 * reads the sttg and payl boxes inside the body into the shared cueBuilder and builds one Cue.
 * Other top-level boxes are skipped, and the collected cues are wrapped in a StaticPeriodSource.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.SubtitleDecoderException;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Mp4WebvttDecoder extends SimpleSubtitleDecoder {
  private static final int BOX_HEADER_SIZE = 8;
  private static final int TYPE_payl = 1885436268;
  private static final int TYPE_sttg = 1937011815;
  private static final int TYPE_vttc = 1987343459;

  public final ParsableByteArray sampleBuffer;
  /**
   * One builder serves every cue; parseVttCueBox resets it before each cue box, so settings do not
   * carry over between cues.
   */
  public final VttCue.CueBuilder cueBuilder;

  public Mp4WebvttDecoder() {
    super("Mp4WebvttDecoder");
    sampleBuffer = new ParsableByteArray();
    cueBuilder = new VttCue.CueBuilder();
  }

  @Override
  public Subtitle decode(byte[] data, int size, boolean reset)
      throws SubtitleDecoderException {
    // Webvtt in Mp4 samples have boxes inside of them, so we have to do a traditional box parsing:
    // first 4 bytes size and then 4 bytes of type.
    sampleBuffer.reset(data, size);
    List<Cue> resultingCueList = new ArrayList<>();
    while (sampleBuffer.bytesLeft() > 0) {
      // A sample with fewer than 8 bytes left at a box boundary is rejected rather than read
      // partially.
      if (sampleBuffer.bytesLeft() < BOX_HEADER_SIZE) {
        throw new SubtitleDecoderException("Incomplete Mp4Webvtt Top Level box header found.");
      }
      int boxSize = sampleBuffer.readInt();
      int boxType = sampleBuffer.readInt();
      if (boxType == TYPE_vttc) {
        // The size passed on excludes the 8-byte header already read; for example, a 20-byte vttc
        // box leaves 12 bytes for its children.
        resultingCueList.add(
            parseVttCueBox(sampleBuffer, cueBuilder, boxSize - BOX_HEADER_SIZE));
      } else {
        // Peers of the cue box are going to be ignored.
        sampleBuffer.skipBytes(boxSize - BOX_HEADER_SIZE);
      }
    }
    return new StaticPeriodSource(resultingCueList);
  }

  private static Cue parseVttCueBox(
      ParsableByteArray sampleData, VttCue.CueBuilder cueBuilder, int remainingCueBoxBytes)
      throws SubtitleDecoderException {
    cueBuilder.reset();
    // Trace for that 12-byte body holding one 12-byte payl box: the header takes 8 bytes and the
    // payload 4, leaving 0, so the loop ends after one child.
    while (remainingCueBoxBytes > 0) {
      if (remainingCueBoxBytes < BOX_HEADER_SIZE) {
        throw new SubtitleDecoderException("Incomplete vtt cue box header found.");
      }
      int boxSize = sampleData.readInt();
      int boxType = sampleData.readInt();
      remainingCueBoxBytes -= BOX_HEADER_SIZE;
      int payloadLength = boxSize - BOX_HEADER_SIZE;
      // The payload is decoded straight from the backing array at the current position and then
      // skipped, because fromUtf8Bytes does not move the read position.
      String boxPayload =
          Util.fromUtf8Bytes(sampleData.getData(), sampleData.getPosition(), payloadLength);
      sampleData.skipBytes(payloadLength);
      remainingCueBoxBytes -= payloadLength;
      if (boxType == TYPE_sttg) {
        WebvttParser.parseSettings(boxPayload, cueBuilder);
      } else if (boxType == TYPE_payl) {
        // Payload text is trimmed and parsed with no cue id and no styles; child boxes of other
        // types are consumed but ignored.
        WebvttParser.parsePayload(null, boxPayload.trim(), cueBuilder, Collections.emptyList());
      }
    }
    return cueBuilder.build();
  }
}
