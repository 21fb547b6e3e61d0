package unnamed;

import android.util.Pair;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.util.ParsableBitArray;

/**
 * Reads the sample rate and channel count from an AAC audio specific config bit stream.
 */
public final class AacUtil {

  public static final byte[] nalStartCode = new byte[] {/*nal_prefix*/0, 0, 0, 1};
  /**
   * Sampling rates in Hz, indexed by the sampling frequency index.
   */
  public static final int[] samplingFrequencyTable =
      new int[]{
          96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000,
          12000, 11025, 8000, 7350
      };
  /**
   * The index is the 4-bit channel configuration. Entries of -1 are rejected by the checkArgument
   * call after parsing.
   */
  public static final int[] channelConfigurationTable =
      new int[]{
          0, 1, 2, 3, 4, 5, 6, 8, -1, -1, -1, 7, 8, -1, 8, -1
      };

  public static Pair<Integer, Integer> parseAudioSpecificConfig(ParsableBitArray bitArray,
                                                                 boolean forceReadToEnd) throws ParserException {
    // The object type is 5 bits. The value 31 escapes to 32 plus 6 more bits, so 31 followed by 3
    // gives 35.
    int audioObjectType = bitArray.readBits(5);
    if (audioObjectType == 31/*AAC_ESCAPE*/) {
      audioObjectType = 32 + bitArray.readBits(6);
    }
    int sampleRate = parseSampleRate(bitArray);
    int channelConfiguration = bitArray.readBits(4);

    // For SBR and PS, the extension sample rate replaces the one read above. The real object type
    // follows it.
    if (audioObjectType == 5/*SBR*/ || audioObjectType == 29/*PS*/) {
      sampleRate = parseSampleRate(bitArray);
      audioObjectType = bitArray.readBits(5);
      if (audioObjectType == 31/*AAC_ESCAPE*/) {
        audioObjectType = 32 + bitArray.readBits(6);
      }
      // Only type 22 carries a second channel configuration here.
      if (audioObjectType == 22) {
        channelConfiguration = bitArray.readBits(4);
      }
    }

    // The remaining bits are read only to reject unsupported streams. Without the flag, only the
    // rate and channels are read.
    if (forceReadToEnd) {
      switch (audioObjectType) {
        case 1:
        case 2:
        case 3:
        case 4:
        case 6:
        case 7:
        case 17:
        case 19:
        case 20:
        case 21:
        case 22:
        case 23:
          break;
        default:
          throw new ParserException("Unsupported audio object type: " + audioObjectType);
      }
      bitArray.skipBits(1); // frameLengthFlag
      // When this bit is set, it is followed by 14 bits that are skipped.
      if (bitArray.readBit()) {
        bitArray.skipBits(14);
      }
      boolean extensionFlag = bitArray.readBit();
      // Configuration 0 would require the element named below, which is not parsed, so parsing
      // stops with an exception.
      if (channelConfiguration == 0) {
        throw new UnsupportedOperationException(); // program_config_element()
      }
      if (audioObjectType == 6 || audioObjectType == 20) {
        bitArray.skipBits(3); // layerNr
      }
      if (extensionFlag) {
        if (audioObjectType == 22) {
          bitArray.skipBits(16); // numOfSubFrame (5), layer_length(11)
        }
        if (audioObjectType == 17
            || audioObjectType == 19
            || audioObjectType == 20
            || audioObjectType == 23) {
          bitArray.skipBits(3);
        }
        bitArray.skipBits(1); // extensionFlag3
      }
      switch (audioObjectType) {
        case 17: // ER AAC LC.
        case 19: // ER AAC LTP.
        case 20: // ER AAC Scalable.
        case 21: // ER Twin VQ.
        case 22: // ER BSAC.
        case 23: // ER AAC LD.
          int epConfig = bitArray.readBits(2);
          if (epConfig == 2 || epConfig == 3) {
            throw new ParserException("Unsupported epConfig: " + epConfig);
          }
          break;
        default:
          break;
      }
    }

    // Four bits cannot exceed 15, so the index always fits the 16-entry table.
    int channelCount = channelConfigurationTable[channelConfiguration];
    Preconditions.checkArgument(channelCount != -1);

    return Pair.create(sampleRate, channelCount);
  }

  public static int parseSampleRate(ParsableBitArray bitArray) {
    int frequencyIndex = bitArray.readBits(4);
    int sampleRate;
    // Index 15 means an explicit 24-bit rate follows. Indexes 13 and 14 fail the check, while
    // index 4 gives 44100.
    if (frequencyIndex == 0xF) {
      sampleRate = bitArray.readBits(24);
    } else {
      Preconditions.checkArgument(frequencyIndex < 13);
      sampleRate = samplingFrequencyTable[frequencyIndex];
    }
    return sampleRate;
  }


  /**
   * Parses an AAC specific configuration and returns a pair containing the sample rate in Hz and
   * number of channels.
   *
   * @param audioSpecificConfig A byte array containing the AAC specific configuration.
   * @return A pair containing the sample rate in Hz and number of channels.
   * @throws ParserException If the bit stream is unsupported.
   */
  public static Pair<Integer, Integer> parseAudioSpecificConfig(byte[] audioSpecificConfig)
      throws ParserException {
    // This overload does not force reading to the end, so only the rate and channels are
    // validated.
    return parseAudioSpecificConfig(new ParsableBitArray(audioSpecificConfig), false);
  }
}
