package unnamed;

import android.content.Context;

/**
 * A part of measurement, bound to the app context.
 */
public abstract class BaseComponent implements TaskExecutor {

    private final Context context;

    public BaseComponent(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
