package unnamed;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Records kept while the measurement service is not connected, to be sent once it is.
 */
public final class LocalEventStore {

    private final List<AbstractSafeParcelable> pending = new ArrayList<>();

    public synchronized void add(AbstractSafeParcelable record) {
        pending.add(record);
    }

    /** Returns the kept records and forgets them. */
    public synchronized List<AbstractSafeParcelable> takePending() {
        List<AbstractSafeParcelable> records = new ArrayList<>(pending);
        pending.clear();
        return records;
    }

    /** Drops the kept records: an app launch sent to the service starts its data afresh. */
    public synchronized void flushPending() {
        pending.clear();
    }
}
