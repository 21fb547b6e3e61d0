package unnamed;

import android.content.Context;

/**
 * Settings a network component is made with: the context it works for.
 */
public class RequestConfig {
    public final Context context;

    public RequestConfig(Context context) {
        this.context = context;
    }
}
