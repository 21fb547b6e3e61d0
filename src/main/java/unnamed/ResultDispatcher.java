/*
 * A Runnable that carries one finished request's response code, exception, body and headers. When
 * run, it passes them with the task's name to task.callback.onFetched. The thread that callback
 * runs on is whichever one executes this Runnable.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Hands a UrlRequestTask's outcome to its callback.
 */
public final class ResultDispatcher implements Runnable {
    public final UrlRequestTask task;
    public final int responseCode;
    public final Exception error;
    public final byte[] body;
    public final Map<String, List<String>> headers;

    public ResultDispatcher(UrlRequestTask task, int responseCode, Exception error, byte[] body, Map<String, List<String>> headers) {
        this.task = task;
        this.responseCode = responseCode;
        this.error = error;
        this.body = body;
        this.headers = headers;
    }

    @Override
    public final void run() {
        task.callback.onFetched(task.name, responseCode, error, body, headers);
    }
}
