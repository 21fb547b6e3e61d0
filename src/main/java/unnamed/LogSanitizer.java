package unnamed;

import android.util.Log;

/**
 * Log of one component. Its level loggers (error, warning, info, verbose) hand each message to
 * write, which fills in up to three arguments and logs it under the tag.
 */
public class LogSanitizer {
    public final String tag;
    public final TaggedLogger error;
    public final TaggedLogger warning;
    public final TaggedLogger info;
    public final TaggedLogger verbose;

    public LogSanitizer(String tag) {
        this.tag = tag;
        this.error = new TaggedLogger(this, Log.ERROR, true, true);
        this.warning = new TaggedLogger(this, Log.WARN, true, true);
        this.info = new TaggedLogger(this, Log.INFO, true, false);
        this.verbose = new TaggedLogger(this, Log.VERBOSE, true, false);
    }

    /** An app id as it goes into a log message; null stays null. */
    public static Object sanitize(String appId) {
        return appId;
    }

    /**
     * Logs the message with its non-null arguments after it. Only console output is kept; the
     * file flag has no sink here.
     */
    public void write(int level, boolean logToConsole, boolean logToFile, String message, Object arg1, Object arg2, Object arg3) {
        if (!logToConsole || !Log.isLoggable(tag, level)) {
            return;
        }
        StringBuilder text = new StringBuilder(message == null ? "" : message);
        for (Object arg : new Object[] {arg1, arg2, arg3}) {
            if (arg != null) {
                text.append(text.length() == 0 ? "" : ", ").append(arg);
            }
        }
        Log.println(level, tag, text.toString());
    }
}
