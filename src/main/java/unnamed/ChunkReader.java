package unnamed;

/**
 * Reassembles chunks that span several packets behind a 3-byte header. After a bad checksum, a
 * 0xFF header byte or a reset, it drops data until a start-flagged packet.
 */
public final class ChunkReader implements ic0 {

	public final bc0 downstream;
	public final zj0 buffer;

	public int bytesRead;
	public boolean hasChecksum;
	public boolean skipping;
	public int chunkLength;

	public ChunkReader(bc0 downstream) {
		this.downstream = downstream;
		buffer = new zj0(Constants.INITIAL_SIZE);
	}

	@Override
	public void b(hk0 timestampAdjuster, f90 extractorOutput, ic0.d idGenerator) {
		downstream.b(timestampAdjuster, extractorOutput, idGenerator);
		skipping = true;
	}

	@Override
	public void a() {
		skipping = true;
	}

	@Override
	public void c(zj0 data, int flags) {
		// Bit 0 of flags marks a packet whose first byte is a pointer to where the next chunk
		// begins.
		boolean payloadUnitStartIndicator = (flags & 0x01) != 0;
		int nextPos = -1;
		if (payloadUnitStartIndicator) {
			int pointerField = data.q();
			nextPos = data.b + pointerField;
		}

		// While skipping, reading resumes only at a start-flagged packet, at the pointer's
		// position.
		if (skipping) {
			if (payloadUnitStartIndicator) {
				skipping = false;
				data.B(nextPos);
				bytesRead = 0;
			} else {
				return;
			}
		}

		while (data.a() > 0) {
			if (bytesRead < Constants.HEADER_SIZE) {
				if (bytesRead == 0) {
					int headerByte = data.q();
					data.B(data.b - 1);
					if (headerByte == 0xFF) {
						skipping = true;
						return;
					}
				}
				int headerBytesToRead = Math.min(data.a(), Constants.HEADER_SIZE - bytesRead);
				data.d(buffer.a, bytesRead, headerBytesToRead);
				bytesRead += headerBytesToRead;
				if (bytesRead == Constants.HEADER_SIZE) {

					buffer.x(Constants.HEADER_SIZE);
					buffer.C(1);
					int b1 = buffer.q();
					int b2 = buffer.q();
					hasChecksum = (b1 & 0x80) != 0;
					// Example: b1 = 0x81 and b2 = 0x2C give 0x12C = 300, plus 3 is 303 bytes.
					// hasChecksum is set from bit 0x80.
					chunkLength = (((b1 & 0xf) << 8) | b2) + Constants.HEADER_SIZE;

					// Grow the array to hold the whole chunk and copy the header bytes into the new array.
					byte[] oldData = buffer.a;
					if (oldData.length < chunkLength) {
						// The largest chunk is 0xFFF + 3 = 4098, which equals MAX_SIZE, so the cap
						// never cuts a chunk. Example: a 32-byte array with a 40-byte chunk grows
						// to 64.
						buffer.x(
								Math.min(
										Constants.MAX_SIZE,
										Math.max(chunkLength, oldData.length * Constants.GROWTH_FACTOR)
								)
						);
						System.arraycopy(oldData, 0, buffer.a, 0, Constants.HEADER_SIZE);
					}
				}
			} else {

				int readLength = Math.min(data.a(), chunkLength - bytesRead);
				data.d(buffer.a, bytesRead, readLength);
				bytesRead += readLength;
				if (bytesRead == chunkLength) {
					if (hasChecksum) {
						// ik0.m runs over the whole chunk, trailing CRC included. A nonzero result
						// drops the chunk and waits for the next start.
						if (ik0.m(buffer.a, 0, chunkLength, -1) != 0) {
							skipping = true;
							return;
						}

						// The last CRC_SIZE bytes are excluded from what downstream receives.
						buffer.x(chunkLength - Constants.CRC_SIZE);
					} else {
						buffer.x(chunkLength);
					}
					downstream.c(buffer);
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
