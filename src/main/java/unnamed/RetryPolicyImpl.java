/*
 * Load error policy for media loads that sets a minimum retry count per data type and a delay that
 * grows with each error.
 */
package unnamed;

import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;
import com.google.android.exoplayer2.upstream.Loader;
import java.io.FileNotFoundException;
import java.io.IOException;

public class RetryPolicyImpl implements LoadErrorHandlingPolicy {

    public final int maxRetries;

    public RetryPolicyImpl() {
        this.maxRetries = -1;
    }

    /**
     * The only constructor sets maxRetries to -1, so data type 7 gets 6 retries and every other
     * type gets 3.
     */
    public int getMinimumLoadableRetryCount(int dataType) {
        int minRetries;
        if (this.maxRetries == -1) {
            minRetries = dataType == 7 ? 6 : 3;
        } else {
            minRetries = this.maxRetries;
        }
        return minRetries;
    }

    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // Parser, missing-file and unexpected loader errors return Long.MIN_VALUE + 1. Any other
        // error waits one second for each earlier error, capped at five seconds: the third error
        // waits 2000 ms and the seventh 5000 ms.
        return exception instanceof ParserException
                || exception instanceof FileNotFoundException
                || exception instanceof Loader.UnexpectedLoaderException
                ? -9223372036854775807L : Math.min((errorCount - 1) * 1000, 5000);
    }
}
