package unnamed;

import android.os.Bundle;

/**
 * Sees each event before measurement logs it.
 */
public interface EventInterceptor {

    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
