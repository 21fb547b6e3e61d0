package unnamed;

import android.content.Context;

/**
 * Something measurement work runs for: gives the app context the work needs.
 */
public interface TaskExecutor {

    Context getContext();
}
