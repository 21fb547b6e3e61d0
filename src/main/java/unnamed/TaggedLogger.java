/*
 * Binds one LogSanitizer to a fixed level and a fixed console and file choice, so callers pass
 * only a message and up to three arguments. Each method forwards to write and sets any unused
 * argument slots to null.
 */
package unnamed;

public final class TaggedLogger {
    public final LogSanitizer logger;
    public final int level;
    public final boolean logToConsole;
    public final boolean logToFile;

    public TaggedLogger(LogSanitizer logger, int level, boolean logToConsole, boolean logToFile) {
        this.logger = logger;
        this.level = level;
        this.logToConsole = logToConsole;
        this.logToFile = logToFile;
    }

    public final void log(String message) {
        logger.write(level, logToConsole, logToFile, message, null, null, null);
    }

    /**
     * PriorityTask uses this form to log an index or a throwable next to a label.
     */
    public final void logWithArg(String format, Object arg) {
        logger.write(level, logToConsole, logToFile, format, arg,
                null, null);
    }

    public final void logWithArgs(String format, Object arg1, Object arg2) {
        logger.write(level, logToConsole, logToFile, format, arg1,
                arg2, null);
    }

    public final void logWithThreeArgs(String format, Object arg1, Object arg2, Object arg3) {
        logger.write(level, logToConsole, logToFile, format, arg1,
                arg2, arg3);
    }
}
