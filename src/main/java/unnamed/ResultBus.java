package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Worker that runs PriorityTasks; it numbers them in creation order and logs their failures.
 */
public class ResultBus {
    /** Shared by every task, so indexes stay unique across workers. */
    public static final AtomicLong taskCounter = new AtomicLong(Long.MIN_VALUE);

    private final LogSanitizer logger;

    public ResultBus(LogSanitizer logger) {
        this.logger = logger;
    }

    public LogSanitizer getLogger() {
        return logger;
    }
}
