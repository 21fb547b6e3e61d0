/*
 * Seeks in an MPEG program stream by binary search over timestamps. The seeker hands a
 * TimestampAdjuster to PsTimestampSearcher, which peeks a window of bytes from the current input
 * position and scans it for pack start codes. It converts each readable SCR to microseconds and
 * reports whether the target lies before, inside or after that window. One buffer is reused across
 * searches, and onSeekFinished releases it.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;
import java.io.IOException;

public final class MpegPsExtractor extends BinarySearchSeeker {

    /**
     * Big-endian read with each byte masked to stop sign extension; bytes 00 00 01 BA give 0x1BA,
     * which is 442.
     */
    public static int readBigEndianInt(byte[] data, int offset) {
        return (data[offset] & 0xFF) << 24
                | (data[offset + 1] & 0xFF) << 16
                | (data[offset + 2] & 0xFF) << 8
                | (data[offset + 3] & 0xFF);
    }

    public MpegPsExtractor(TimestampAdjuster timestampAdjuster, long firstTimestampUs, long streamStartPosition) {
        super(new BinarySearchSeeker.DefaultSeekTimestampConverter(), new PsTimestampSearcher(timestampAdjuster),
                firstTimestampUs, 0, firstTimestampUs + 1,
                0, streamStartPosition,
                188, 1000);
    }

    public static final class PsTimestampSearcher implements BinarySearchSeeker.TimestampSeeker {
        public final TimestampAdjuster timestampAdjuster;
        public final ParsableByteArray pesBuffer;

        private PsTimestampSearcher(TimestampAdjuster timestampAdjuster) {
            this.timestampAdjuster = timestampAdjuster;
            pesBuffer = new ParsableByteArray();
        }

        @Override
        public BinarySearchSeeker.TimestampSearchResult searchForTimestamp(ExtractorInput input, long targetPositionUs) throws IOException {
            long inputPosition = input.getPosition();
            // Peeking leaves the input position unchanged; the window is 20000 bytes or whatever
            // remains, whichever is smaller.
            int bytesToSearch = (int) Math.min(20000, input.getLength() - inputPosition);
            pesBuffer.reset(bytesToSearch);
            input.peekFully(pesBuffer.getData(), 0, bytesToSearch);

            int startOfLastPacketPosition = -1;
            // This value serves as the unset marker, both for SCRs that ScrReader could not read
            // and for having seen no SCR yet.
            long lastScrValueUs = -9223372036854775807L;
            int startOfLastPesPacketPosition = -1;
            ParsableByteArray pesBuffer = this.pesBuffer;
            while (pesBuffer.bytesLeft() >= 4) {
                // Slides one byte at a time until the four bytes at the position equal 442.
                if (readBigEndianInt(pesBuffer.getData(), pesBuffer.getPosition()) != 442) {
                    pesBuffer.skipBytes(1);
                    continue;
                }
                pesBuffer.skipBytes(4);
                long scrValue = ScrReader.read(pesBuffer);
                if (scrValue != -9223372036854775807L) {
                    long scrTimeUs = timestampAdjuster.adjustTsTimestamp(scrValue);
                    // An SCR past the target means either that the whole window is too late or
                    // that the target falls between this pack and the previous one.
                    if (scrTimeUs > targetPositionUs) {
                        if (lastScrValueUs == -9223372036854775807L) {
                            // No earlier SCR in this window, so the target lies before it.
                            return BinarySearchSeeker.TimestampSearchResult.overestimatedResult(scrTimeUs, inputPosition);
                        } else {
                            return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + startOfLastPacketPosition);
                        }
                    } else if (scrTimeUs + 100_000 > targetPositionUs) {
                        // Within 100000 microseconds below the target counts as found; for a
                        // target of 5000000, an SCR at 4950000 returns here.
                        return BinarySearchSeeker.TimestampSearchResult.targetFoundResult(inputPosition + pesBuffer.getPosition());
                    } else {
                        // Below the target and too far away: remember this pack and keep scanning.
                        startOfLastPacketPosition = pesBuffer.getPosition();
                        lastScrValueUs = scrTimeUs;
                    }
                }

                // Skip the rest of the pack: its header, an optional system header and the PES packets after it.
                int limit = pesBuffer.limit();
                if (pesBuffer.bytesLeft() >= 10) {
                    pesBuffer.skipBytes(9);
                    // Only the low three bits of the byte after the nine skipped ones give the
                    // stuffing length, so it ranges from 0 to 7.
                    int packStuffingLength = pesBuffer.readUnsignedByte() & 0x07;
                    if (pesBuffer.bytesLeft() >= packStuffingLength) {
                        pesBuffer.skipBytes(packStuffingLength);
                        if (pesBuffer.bytesLeft() >= 4) {
                            int startCode = readBigEndianInt(pesBuffer.getData(), pesBuffer.getPosition());
                            // A 443 code here adds a length-prefixed header that is skipped whole;
                            // if it runs past the buffer, scanning jumps to the end.
                            if (startCode == 443) {
                                pesBuffer.skipBytes(4);
                                int systemHeaderLength = pesBuffer.readUnsignedShort();
                                if (pesBuffer.bytesLeft() < systemHeaderLength) {
                                    pesBuffer.setPosition(limit);
                                    startOfLastPesPacketPosition = pesBuffer.getPosition();
                                    continue;
                                }
                                pesBuffer.skipBytes(systemHeaderLength);
                            }

                            while (pesBuffer.bytesLeft() >= 4) {
                                startCode = readBigEndianInt(pesBuffer.getData(), pesBuffer.getPosition());
                                // Stops at another 442 or 441 code, or at any four bytes whose top
                                // three are not 00 00 01.
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 0x000001) {
                                    break;
                                }
                                pesBuffer.skipBytes(4);
                                if (pesBuffer.bytesLeft() < 2) {
                                    pesBuffer.setPosition(limit);
                                    break;
                                }
                                int pesPacketLength = pesBuffer.readUnsignedShort();
                                // Clamping to the limit keeps a length that overruns the buffer
                                // from moving the position past its end.
                                int nextStartCodePosition = Math.min(pesBuffer.limit(), pesBuffer.getPosition() + pesPacketLength);
                                pesBuffer.setPosition(nextStartCodePosition);
                            }

                            // Records where the next pack would start; the underestimated result
                            // uses it if no later SCR settles the search.
                            startOfLastPesPacketPosition = pesBuffer.getPosition();
                            continue;
                        }
                    }
                }

                // When the pack header cannot be parsed in full, the scan jumps to the end of the
                // buffer.
                pesBuffer.setPosition(limit);
                startOfLastPesPacketPosition = pesBuffer.getPosition();
            }
            // Every SCR seen was far below the target, so the search must continue after the last
            // pack; with no SCR at all, the window has no timestamp.
            return lastScrValueUs != -9223372036854775807L
                    ? BinarySearchSeeker.TimestampSearchResult.underestimatedResult(lastScrValueUs, inputPosition + startOfLastPesPacketPosition)
                    : BinarySearchSeeker.TimestampSearchResult.NO_TIMESTAMP_IN_RANGE_RESULT;
        }

        @Override
        public void onSeekFinished() {
            // Drops the peeked bytes by pointing the buffer at an empty array.
            pesBuffer.reset(Util.EMPTY_BYTE_ARRAY);
        }
    }
}
