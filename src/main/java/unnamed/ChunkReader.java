/*
 * Reassembles sections from MPEG transport stream payloads and hands each complete one to a
 * SectionPayloadReader. consume collects a three-byte header, reads a 12-bit length from it and
 * grows buffer to fit. It then gathers the rest across calls, using bytesRead to track progress.
 * After init, seek, a 0xFF stuffing byte or a failed CRC, it skips input until the next payload
 * unit start.
 */
package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.ts.SectionPayloadReader;
import com.google.android.exoplayer2.extractor.ts.TsPayloadReader;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.google.android.exoplayer2.util.TimestampAdjuster;
import com.google.android.exoplayer2.util.Util;

public final class ChunkReader implements TsPayloadReader {

	public final SectionPayloadReader downstream;
	public final ParsableByteArray buffer;

	public int bytesRead;
	public boolean hasChecksum;
	public boolean skipping;
	public int chunkLength;

	public ChunkReader(SectionPayloadReader downstream) {
		this.downstream = downstream;
		buffer = new ParsableByteArray(Constants.INITIAL_SIZE);
	}

	@Override
	public void init(TimestampAdjuster timestampAdjuster, ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
		downstream.init(timestampAdjuster, extractorOutput, idGenerator);
		skipping = true;
	}

	@Override
	public void seek() {
		skipping = true;
	}

	@Override
	public void consume(ParsableByteArray data, int flags) {
		// Bit 0 of flags marks a payload unit start, whose first byte is a pointer to where the
		// next section begins.
		boolean payloadUnitStartIndicator = (flags & 0x01) != 0;
		int nextPos = -1;
		if (payloadUnitStartIndicator) {
			int pointerField = data.readUnsignedByte();
			nextPos = data.getPosition() + pointerField;
		}

		if (skipping) {
			if (payloadUnitStartIndicator) {
				skipping = false;
				// Resuming jumps past pointerField bytes, the tail of a section whose start was
				// not seen.
				data.setPosition(nextPos);
				bytesRead = 0;
			} else {
				return;
			}
		}

		while (data.bytesLeft() > 0) {
			if (bytesRead < Constants.HEADER_SIZE) {
				if (bytesRead == 0) {
					int headerByte = data.readUnsignedByte();
					// Only peeks at the byte; the position steps back so it is read again as part
					// of the header.
					data.setPosition(data.getPosition() - 1);
					if (headerByte == 0xFF) {
						skipping = true;
						return;
					}
				}
				int headerBytesToRead = Math.min(data.bytesLeft(), Constants.HEADER_SIZE - bytesRead);
				data.readBytes(buffer.getData(), bytesRead, headerBytesToRead);
				bytesRead += headerBytesToRead;
				if (bytesRead == Constants.HEADER_SIZE) {

					buffer.reset(Constants.HEADER_SIZE);
					buffer.skipBytes(1);
					int b1 = buffer.readUnsignedByte();
					int b2 = buffer.readUnsignedByte();
					hasChecksum = (b1 & 0x80) != 0;
					// Example: b1 0xB0 and b2 0x25 give a checksum flag and length 0x025 + 3 = 40.
					// The largest length, 0xFFF + 3, is 4098, so MAX_SIZE never cuts below
					// chunkLength.
					chunkLength = (((b1 & 0xf) << 8) | b2) + Constants.HEADER_SIZE;

					// Grow the array to hold the whole chunk and copy the header bytes into the new array.
					byte[] oldData = buffer.getData();
					if (oldData.length < chunkLength) {
						// reset allocates a fresh array when the size exceeds capacity, which is
						// why the three header bytes are copied over. From 32 bytes and length 40,
						// the buffer grows to max(40, 64) = 64.
						buffer.reset(
								Math.min(
										Constants.MAX_SIZE,
										Math.max(chunkLength, oldData.length * Constants.GROWTH_FACTOR)
								)
						);
						System.arraycopy(oldData, 0, buffer.getData(), 0, Constants.HEADER_SIZE);
					}
				}
			} else {

				int readLength = Math.min(data.bytesLeft(), chunkLength - bytesRead);
				data.readBytes(buffer.getData(), bytesRead, readLength);
				bytesRead += readLength;
				if (bytesRead == chunkLength) {
					if (hasChecksum) {
						// CRC-32 over the whole chunk, its four trailing checksum bytes included,
						// is 0 when they match.
						if (Util.crc32(buffer.getData(), 0, chunkLength, -1) != 0) {
							skipping = true;
							return;
						}

						// The limit drops the checksum bytes, so downstream sees 36 of the 40
						// bytes in the example above.
						buffer.reset(chunkLength - Constants.CRC_SIZE);
					} else {
						buffer.reset(chunkLength);
					}
					downstream.consume(buffer);
					bytesRead = 0;
				}
			}
		}
	}

	private static final class Constants {
		private static final int HEADER_SIZE = 3;
		private static final int GROWTH_FACTOR = 2;
		private static final int INITIAL_SIZE = 32;
		private static final int MAX_SIZE = 4098;
		private static final int CRC_SIZE = 4;

		private Constants() {
		}
	}

}
