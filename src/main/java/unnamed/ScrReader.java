package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Reads the system clock reference (SCR) of an MPEG program stream pack header.
 */
public final class ScrReader {

    /**
     * Reads the SCR at the buffer position, which must be just after the pack start code. The
     * position is left unchanged. Returns -9223372036854775807 (unset) when fewer than 9 bytes
     * remain or a marker bit is wrong.
     */
    public static long read(ParsableByteArray packetBuffer) {
        int originalPosition = packetBuffer.getPosition();
        if (packetBuffer.bytesLeft() < 9) {
            return -9223372036854775807L;
        }
        byte[] scrBytes = new byte[9];
        packetBuffer.readBytes(scrBytes, 0, scrBytes.length);
        packetBuffer.setPosition(originalPosition);
        if (!checkMarkerBits(scrBytes)) {
            return -9223372036854775807L;
        }
        return ((scrBytes[0] & 0x38L) >> 3) << 30
                | (scrBytes[0] & 0x03L) << 28
                | (scrBytes[1] & 0xFFL) << 20
                | ((scrBytes[2] & 0xF8L) >> 3) << 15
                | (scrBytes[2] & 0x03L) << 13
                | (scrBytes[3] & 0xFFL) << 5
                | (scrBytes[4] & 0xF8L) >> 3;
    }

    /** Checks the fixed marker bits of the pack header: 01xxx1xx, xxxxx1xx, xxxxx1xx, xxxxxxx1, xxxxxx11. */
    private static boolean checkMarkerBits(byte[] scrBytes) {
        return (scrBytes[0] & 0xC4) == 0x44
                && (scrBytes[2] & 0x04) == 0x04
                && (scrBytes[4] & 0x04) == 0x04
                && (scrBytes[5] & 0x01) == 0x01
                && (scrBytes[8] & 0x03) == 0x03;
    }
}
