package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the events measurement logs on the device, oldest first, up to MAX_EVENTS; the oldest
 * goes when it is full.
 */
public final class EventStore {

    public static final int MAX_EVENTS = 1000;

    private final List<EventRecord> events = new ArrayList<>();

    public void logEvent(String origin, String name, Bundle params) {
        logEvent(origin, name, System.currentTimeMillis(), params);
    }

    public synchronized void logEvent(String origin, String name, long timestamp, Bundle params) {
        if (events.size() >= MAX_EVENTS) {
            events.remove(0);
        }
        events.add(new EventRecord(name, origin, params == null ? new Bundle() : new Bundle(params), timestamp));
    }
}
