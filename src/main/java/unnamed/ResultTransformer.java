/*
 * Declares one method that turns a Task into a continuation result, possibly throwing IOException.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

import java.io.IOException;

public interface ResultTransformer<TResult, TContinuationResult> {

    TContinuationResult transform(Task<TResult> task) throws IOException;
}
