package unnamed;

import java.io.IOException;

/**
 * Turns a finished task into a continuation result, and may throw IOException.
 */
public interface ResultTransformer<TResult, TContinuationResult> {

    TContinuationResult transform(TaskHandle<TResult> task) throws IOException;
}
