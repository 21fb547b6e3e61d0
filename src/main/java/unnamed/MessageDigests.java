package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests measurement hashes ids with.
 */
public final class MessageDigests {

    private MessageDigests() {
    }

    /** An MD5 digest, or null where the platform has none. */
    public static MessageDigest md5() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
