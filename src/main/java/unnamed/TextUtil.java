package unnamed;

/**
 * Joins texts into one message, with the builder sized beforehand.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /** length plus the length of text (as String.valueOf shows it). */
    public static int addLength(String text, int length) {
        return length + String.valueOf(text).length();
    }

    /** The parts one after the other, in a builder of the given capacity. */
    public static String concat(int capacity, String... parts) {
        StringBuilder builder = new StringBuilder(capacity);
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
