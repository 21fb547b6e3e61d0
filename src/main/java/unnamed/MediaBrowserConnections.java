package unnamed;

import android.os.IBinder;

import androidx.collection.ArrayMap;

/**
 * The media browser service's connection records, keyed by each client's binder.
 */
public class MediaBrowserConnections {

    public final ArrayMap<IBinder, MediaConnectionRecord> connections = new ArrayMap<>();
}
