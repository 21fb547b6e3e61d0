/*
 * Reads single bits, fixed-width integers and Exp-Golomb codes from a byte range, stepping over
 * emulation prevention bytes (a 3 following two zero bytes) as it goes. The read position is a
 * byte index plus a bit index from 0 to 7, counted from the most significant bit. Every advance
 * passes through the emulation check and ends in checkInvariants, which fails once the position
 * leaves the range. canSkipBits and canReadExpGolombCode answer the same questions without moving
 * the position, so callers can test before they read.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

public final class BitstreamReader {
    public int bytePosition;
    public int byteLimit;
    public int bitPosition;
    public byte[] data;

    public BitstreamReader(byte[] data, int offset, int limit) {
        this.data = data;
        this.bytePosition = offset;
        this.byteLimit = limit;
        this.bitPosition = 0;
        checkInvariants();
    }

    public final void checkInvariants() {
        int limit;
        boolean valid;
        int position = this.bytePosition;
        // A position is valid when bytePosition lies in [0, byteLimit), or when it is exactly
        // byteLimit with bitPosition 0, meaning everything has been consumed.
        if (position >= 0 && (position < (limit = this.byteLimit) || (position == limit && this.bitPosition == 0))) {
            valid = true;
        } else {
            valid = false;
        }
        Assertions.checkState(valid);
    }

    public boolean canSkipBits(int numBits) {
        int oldBytePosition = this.bytePosition;
        int numBytes = numBits / 8;
        int newBytePosition = oldBytePosition + numBytes;
        // Splits the skip into whole bytes and leftover bits: bitPosition 6 plus 5 bits gives 0
        // whole bytes and bit 11, which carries over to one more byte at bit 3.
        int newBitPosition = this.bitPosition + numBits - (numBytes * 8);
        if (newBitPosition > 7) {
            newBytePosition++;
            newBitPosition -= 8;
        }
        boolean canSkip = true;
        // Walks each byte index the skip crosses; every emulation prevention byte pushes the
        // target one byte further, and the walk jumps past it.
        while (true) {
            oldBytePosition++;
            if (oldBytePosition <= newBytePosition && newBytePosition < this.byteLimit) {
                if (isEmulationPreventionByte(oldBytePosition)) {
                    newBytePosition++;
                    oldBytePosition += 2;
                }
            } else {
                int limit = this.byteLimit;
                // The skip fits if the target lies before byteLimit, or exactly at byteLimit with
                // no leftover bits.
                if (newBytePosition >= limit && (newBytePosition != limit || newBitPosition != 0)) {
                    canSkip = false;
                }
                return canSkip;
            }
        }
    }

    public boolean canReadExpGolombCode() {
        int oldBytePosition = this.bytePosition;
        int oldBitPosition = this.bitPosition;
        boolean canRead = false;
        int leadingZeros = 0;
        // Counts leading zero bits and consumes the terminating 1; the position is restored
        // afterwards, so this check reads nothing for the caller.
        while (this.bytePosition < this.byteLimit && !readBit()) {
            leadingZeros++;
        }
        boolean hitLimit = this.bytePosition == this.byteLimit;
        this.bytePosition = oldBytePosition;
        this.bitPosition = oldBitPosition;
        // An Exp-Golomb code with n leading zeros is 2n + 1 bits long, measured from the restored
        // start.
        if (!hitLimit && canSkipBits((leadingZeros * 2) + 1)) {
            canRead = true;
        }
        return canRead;
    }

    public boolean readBit() {
        // Bits are taken most significant first: bitPosition 0 selects mask 128.
        boolean bit = (this.data[this.bytePosition] & (128 >> this.bitPosition)) != 0;
        skipBit();
        return bit;
    }

    public int readBits(int numBits) {
        int step;
        int nextStep;
        int position = this.bytePosition;
        // bitPosition temporarily holds the bit offset of the end of the field, and each pass of
        // the loop consumes one whole byte until that end falls inside the current byte.
        this.bitPosition += numBits;
        int result = 0;
        while (true) {
            if (this.bitPosition > 8) {
                this.bitPosition = this.bitPosition - 8;
                // While more than 8 bits remain, this byte's bits are shifted left past the bits
                // still to come.
                result |= (this.data[position] & 255) << this.bitPosition;
                if (isEmulationPreventionByte(position + 1)) {
                    nextStep = 2;
                } else {
                    nextStep = 1;
                }
                position += nextStep;
            } else {
                // For the last byte, its top bitPosition bits are appended, and the mask keeps
                // only the low numBits bits, which drops the first byte's bits that came before
                // the start. Starting at bit 6 and reading 5 bits yields the low 2 bits of the
                // first byte followed by the top 3 bits of the next.
                result = (-1 >>> (32 - numBits)) & (result | ((this.data[position] & 255) >> (8 - this.bitPosition)));
                // Ending exactly on a byte boundary moves on to the next byte, so bitPosition
                // stays within 0–7.
                if (this.bitPosition == 8) {
                    this.bitPosition = 0;
                    if (isEmulationPreventionByte(position + 1)) {
                        step = 2;
                    } else {
                        step = 1;
                    }
                    position += step;
                }
                this.bytePosition = position;
                checkInvariants();
                return result;
            }
        }
    }

    public final int readUnsignedExpGolombCodedInt() {
        int leadingZeros = 0;
        while (!readBit()) {
            leadingZeros++;
        }
        // The value is 2^n - 1 plus the n bits that follow the 1: the bits 011 give n = 1 with
        // suffix 1, so the value is 2.
        return ((1 << leadingZeros) - 1) + (leadingZeros > 0 ? readBits(leadingZeros) : 0);
    }

    public int readSignedExpGolombCodedInt() {
        int readUnsignedExpGolombCodedInt = readUnsignedExpGolombCodedInt();
        // Maps codes 0, 1, 2, 3, 4 to 0, 1, -1, 2, -2: odd codes become positive and even codes
        // negative.
        int sign = readUnsignedExpGolombCodedInt % 2 == 0 ? -1 : 1;
        return ((readUnsignedExpGolombCodedInt + 1) / 2) * sign;
    }

    public final boolean isEmulationPreventionByte(int position) {
        boolean result = true;
        // A position below 2, or at or past the limit, is never treated as an emulation prevention
        // byte: two preceding bytes are needed, and the limit is excluded.
        if (2 <= position && position < this.byteLimit) {
            byte[] bytes = this.data;
            if (bytes[position] == 3 && bytes[position - 2] == 0 && bytes[position - 1] == 0) {
                return result;
            }
        }
        return false;
    }

    public void skipBit() {
        int step;
        this.bitPosition++;
        if (this.bitPosition == 8) {
            this.bitPosition = 0;
            int position = this.bytePosition;
            if (isEmulationPreventionByte(this.bytePosition + 1)) {
                step = 2;
            } else {
                step = 1;
            }
            this.bytePosition = position + step;
        }
        checkInvariants();
    }

    /**
     * Uses the same stepping as canSkipBits but moves the actual position; checkInvariants then
     * fails if the skip overran the limit.
     */
    public void skipBits(int numBits) {
        int oldBytePosition = this.bytePosition;
        int numBytes = numBits / 8;
        this.bytePosition += numBytes;
        this.bitPosition += numBits - (numBytes * 8);
        if (this.bitPosition > 7) {
            this.bytePosition++;
            this.bitPosition -= 8;
        }
        while (true) {
            oldBytePosition++;
            if (oldBytePosition <= this.bytePosition) {
                if (isEmulationPreventionByte(oldBytePosition)) {
                    this.bytePosition++;
                    oldBytePosition += 2;
                }
            } else {
                checkInvariants();
                return;
            }
        }
    }
}
